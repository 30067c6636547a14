package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager whose swiping can be switched off (setScroll); the live part's pager does this work,
 * so this one extends it.
 */
public class NoScrollViewPager extends com.zenreren.tyjx.liveplay.view.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
