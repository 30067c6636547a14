package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view with a solid rounded background (setSolidColor, setRadius); the same view as the
 * cloud-class one, so it extends it.
 */
public class CustomTextView extends com.zenreren.onlinecloudclass.view.CustomTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
