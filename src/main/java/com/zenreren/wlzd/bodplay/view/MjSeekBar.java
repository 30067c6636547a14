/*
 * A seek bar that adds nothing to AppCompatSeekBar beyond its three constructors, plus a nested
 * value type that holds a span of the bar.
 */
package com.zenreren.wlzd.bodplay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 点播进度条；Subsection 是知识点在总时长中所占的区间（0~1 的比例）。
 */
public class MjSeekBar extends AppCompatSeekBar {

    public MjSeekBar(Context context) {
        super(context);
    }

    public MjSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MjSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 进度条上的一段区间，start 与 end 为占总长的比例。
     */
    public static class Subsection {
        private double start;
        private double end;

        /**
         * Stores both values as given, without clamping or ordering them. A span from 0.25 to 0.5
         * covers the second quarter of the bar.
         */
        public Subsection(double start, double end) {
            this.start = start;
            this.end = end;
        }

        public double getStart() {
            return start;
        }

        public double getEnd() {
            return end;
        }
    }
}
