/*
 * Subclass with no code of its own: each constructor passes its arguments straight to the base
 * CircularImageView, so the same circular image view can be used under this package.
 */
package com.zenreren.onlinecloudclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像: the same view as com.zenreren.base.authentication.view.CircularImageView.
 */
public class CircularImageView extends com.zenreren.base.authentication.view.CircularImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
