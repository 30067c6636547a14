package com.zenreren.onlineclass.selfstudyclass.view.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreren.onlineclass.selfstudyclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of page dots under the emoji pages; the dot of the current page is the selected one.
 */
public class EmojiIndicatorView extends LinearLayout {

    private final List<ImageView> mPoints = new ArrayList<>();

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * One dot per page; the first is selected.
     */
    public void initIndicator(int count) {
        removeAllViews();
        mPoints.clear();
        int size = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        int margin = size / 2;
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            point.setImageResource(i == 0 ? R.drawable.shape_bg_indicator_point_select
                    : R.drawable.shape_bg_indicator_point_nomal);
            mPoints.add(point);
            addView(point, lp);
        }
    }

    /**
     * Moves the selection from the dot of page start to the dot of page next.
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        if (startPosition >= 0 && startPosition < mPoints.size()) {
            mPoints.get(startPosition).setImageResource(R.drawable.shape_bg_indicator_point_nomal);
        }
        if (nextPosition >= 0 && nextPosition < mPoints.size()) {
            mPoints.get(nextPosition).setImageResource(R.drawable.shape_bg_indicator_point_select);
        }
    }
}
