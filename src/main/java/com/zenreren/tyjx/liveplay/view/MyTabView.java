/*
 * Displays a tab made of a title, a selection marker and a dot, inflated from view_tab_view into
 * this FrameLayout. The title and the normal and selected text colors come from the MyTabView
 * styled attributes when the view is built, and setSelected switches the marker, font weight and
 * color between the two states. showDot toggles the dot independently of selection.
 */
package com.zenreren.tyjx.liveplay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.tyjx.liveplay.R;

public class MyTabView extends FrameLayout {
    private String mTitle;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;

    private TextView tvSelectResource;

    private View viewDot;
    private View ivSelectResource;

    private float mTextWidth;
    private float mTextHeight;
    /**
     * Title color when unselected; read from the textColor attribute, defaulting to the black
     * color resource.
     */
    private int mTextColor;
    /**
     * Title color when selected; defaults to a fixed hex color if textSelectColor is not set.
     */
    private int mTextSelectColor;

    public MyTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater factory = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children are added to this view before init reads
        // attributes and sets the title.
        View view = factory.inflate(R.layout.view_tab_view, this, true);
        tvSelectResource = view.findViewById(R.id.tv_select_resource);
        ivSelectResource = view.findViewById(R.id.iv_select_resource);
        viewDot = view.findViewById(R.id.view_dot);
        init(attrs, defStyleAttr);
    }

    public MyTabView(Context context) {
        // The shorter constructors chain down to the three-argument one with null attributes and
        // style 0, so attribute defaults apply.
        this(context, null);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MyTabView, defStyleAttr, 0);

        mTitle = a.getString(R.styleable.MyTabView_title);
        mExampleColor = a.getColor(R.styleable.MyTabView_exampleColor, mExampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mExampleDimension = a.getDimension(R.styleable.MyTabView_exampleDimension, mExampleDimension);

        mTextColor = a.getColor(R.styleable.MyTabView_textColor, getResources().getColor(R.color.black));
        mTextSelectColor = a.getColor(R.styleable.MyTabView_textSelectColor, Color.parseColor("#0099ff"));


        if (a.hasValue(R.styleable.MyTabView_exampleDrawable)) {
            mExampleDrawable = a.getDrawable(R.styleable.MyTabView_exampleDrawable);
            // Registering this view as callback lets the drawable request redraws through it.
            mExampleDrawable.setCallback(this);
        }


        // The TypedArray must be recycled once all values are read; nothing may read from it
        // afterwards.
        a.recycle();

        setTitle(mTitle);
    }

    public void setTitle(String title) {
        tvSelectResource.setText(title);
    }

    public void showDot(boolean isShow) {
        if (isShow) {
            viewDot.setVisibility(VISIBLE);
        } else {
            // INVISIBLE hides the dot while keeping its space in the layout.
            viewDot.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            ivSelectResource.setVisibility(VISIBLE);
            tvSelectResource.setTypeface(null,Typeface.BOLD);
            tvSelectResource.setTextColor(mTextSelectColor);
        } else {
            ivSelectResource.setVisibility(INVISIBLE);
            tvSelectResource.setTypeface(null,Typeface.NORMAL);
            tvSelectResource.setTextColor(mTextColor);
        }
    }
}
