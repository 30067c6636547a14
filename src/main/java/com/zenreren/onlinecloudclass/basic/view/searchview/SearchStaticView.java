/*
 * Builds, in code only, a search bar that cannot be typed into: a centred horizontal row with a
 * grey rounded background, a search icon and a hint label. The two shorter constructors forward to
 * the three-argument one, so inflating from XML and creating in code give the same look. The row
 * is clickable so the page can react to taps, and setHint changes only the label text.
 */
package com.zenreren.onlinecloudclass.basic.view.searchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar that cannot be typed into: a rounded grey box with a search icon and the hint
 * "搜索". The page sets a click listener on it to open its search screen.
 */
public class SearchStaticView extends LinearLayout {

    /**
     * Kept so setHint can change the label after construction.
     */
    private TextView mTvHint;

    public SearchStaticView(Context context) {
        this(context, null);
    }

    public SearchStaticView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchStaticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Sizes are given in dp and turned into pixels for the current screen by dp(), so 8
        // becomes 16 px at density 2.
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F0F0F0"));
        background.setCornerRadius(dp(18));
        setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(dp(20), dp(20)));

        mTvHint = new TextView(context);
        mTvHint.setText("搜索");
        mTvHint.setTextColor(Color.parseColor("#999999"));
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(6);
        addView(mTvHint, lp);
    }

    /**
     * 设置提示文字
     */
    public void setHint(CharSequence hint) {
        mTvHint.setText(hint);
    }

    private int dp(float value) {
        // The cast truncates the float, e.g. 6 dp at density 1.75 is 10.5 and gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
