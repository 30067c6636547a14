/*
 * Builds the tab in code: a TextView that fills the frame and a small indicator View pinned to its
 * bottom. Selection goes through the overridden setSelected, which switches the title colour, the
 * weight and the indicator together. The optional tab_title XML attribute sets the title at
 * creation.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.ijkvideoviewlib.R;

/**
 * Tab of the player page: a centred title with an underline that shows while the tab is
 * selected (bold, blue) and hides otherwise.
 */
public class MyTabViewCusIJKV522 extends FrameLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#2196F3");

    private final TextView mTvTitle;
    private final View mIndicator;

    public MyTabViewCusIJKV522(Context context) {
        this(context, null);
    }

    public MyTabViewCusIJKV522(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvTitle.setTextColor(COLOR_NORMAL);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new View(context);
        mIndicator.setBackgroundColor(COLOR_SELECTED);
        float density = getResources().getDisplayMetrics().density;
        // The indicator is 24 dp by 2 dp, centred on the bottom edge; with density 3 that is 72 x
        // 6 px.
        LayoutParams lp = new LayoutParams((int) (24 * density), (int) (2 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mIndicator, lp);
        // Starts hidden to match the unselected title colour set above.
        mIndicator.setVisibility(INVISIBLE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTabViewCusIJKV522);
            // A missing attribute gives null, which TextView shows as empty text.
            setTitle(a.getString(R.styleable.MyTabViewCusIJKV522_tab_title));
            a.recycle();
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super first keeps the View's selected state and drawable state up to date before
        // the custom styling is applied.
        super.setSelected(selected);
        mTvTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        mTvTitle.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mIndicator.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
