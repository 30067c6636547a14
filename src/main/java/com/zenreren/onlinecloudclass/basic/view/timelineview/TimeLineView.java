package com.zenreren.onlinecloudclass.basic.view.timelineview;

import android.content.Context;
import android.util.AttributeSet;

import com.zenreren.onlinecloudclass.v5.view.TimeLineViewV5;

/**
 * The basic home page's timeline of today's courses. It is the same view as TimeLineViewV5
 * (items, sides, removal by listen-class IP, scroll to the running course).
 */
public class TimeLineView extends TimeLineViewV5 {

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
