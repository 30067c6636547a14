/*
 * Builds a tab item from an inflated layout holding a title, a selection indicator and a dot. XML
 * attributes supply the title and the normal and selected text colours, both defaulting to black.
 * setSelected then swaps indicator visibility, text colour and bold weight, and showDot toggles
 * the dot. The colours are applied only through setSelected, so the title keeps the layout's own
 * colour until that is first called.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.common.v522.util.FontUtils;
import com.zenreren.ijkvideoviewlib.R;

public class MyTabViewV522 extends FrameLayout {

    private String mTitle;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private int mTextColor;
    private int mTextSelectColor;

    private Drawable mExampleDrawable;

    private float mTextWidth;
    private float mTextHeight;

    private TextView tvSelectResource;
    private View ivSelectResource;
    private View viewDot;

    public MyTabViewV522(Context context) {
        this(context, null);
    }

    public MyTabViewV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabViewV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the layout goes straight into this view and inflate returns this
        // view, so the lookups below search the tab's own children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_tab_view_v522, this, true);
        tvSelectResource = root.findViewById(R.id.tv_select_resource);
        ivSelectResource = root.findViewById(R.id.iv_select_resource);
        viewDot = root.findViewById(R.id.view_dot);
        // Runs after the child views are found because init ends with setTitle, which uses
        // tvSelectResource.
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MyTabViewV522, defStyleAttr, 0);

        mTitle = a.getString(
                R.styleable.MyTabViewV522_title);
        mExampleColor = a.getColor(
                R.styleable.MyTabViewV522_exampleColor,
                mExampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mExampleDimension = a.getDimension(
                R.styleable.MyTabViewV522_exampleDimension,
                mExampleDimension);

        mTextColor = a.getColor(
                R.styleable.MyTabViewV522_textColor, getResources().getColor(R.color.black));
        mTextSelectColor = a.getColor(
                R.styleable.MyTabViewV522_textSelectColor, getResources().getColor(R.color.black));

        if (a.hasValue(R.styleable.MyTabViewV522_exampleDrawable)) {
            mExampleDrawable = a.getDrawable(
                    R.styleable.MyTabViewV522_exampleDrawable);
            mExampleDrawable.setCallback(this);
        }

        a.recycle();

        // If no title attribute was given, mTitle is null and the TextView shows empty text.
        setTitle(mTitle);
    }

    public void setTitle(String title) {
        tvSelectResource.setText(title);
    }

    public void showDot(boolean isVisible) {
        if (isVisible) {
            viewDot.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so showing or hiding it does not
            // shift the title.
            viewDot.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void setSelected(boolean selected) {
        // The unselected branch hides the indicator with INVISIBLE, so the tab keeps the same size
        // in both states.
        if (selected) {
            ivSelectResource.setVisibility(VISIBLE);
            tvSelectResource.setTextColor(mTextSelectColor);
            FontUtils.setBold(tvSelectResource);
        } else {
            ivSelectResource.setVisibility(INVISIBLE);
            tvSelectResource.setTextColor(mTextColor);
            FontUtils.setNoBold(tvSelectResource);
        }
    }
}
