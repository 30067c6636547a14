package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;

/**
 * Custom tab of the V522 study page: a title that turns blue, bold and larger while its tab is
 * selected (TabLayout hands the selected state to a tab's custom view).
 */
public class MyTabViewCusV522 extends LinearLayout {

    private final TextView mTitle;

    public MyTabViewCusV522(Context context) {
        this(context, null);
    }

    public MyTabViewCusV522(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_tab_view_v522, this, true);
        mTitle = findViewById(R.id.tv_title);
        setSelected(false);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mTitle == null) {
            return;
        }
        mTitle.setTextColor(selected ? Color.parseColor("#0099FF") : Color.parseColor("#333333"));
        mTitle.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 17 : 15);
    }
}
