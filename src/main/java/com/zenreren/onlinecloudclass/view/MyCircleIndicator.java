/*
 * Subclass with no added behaviour: both constructors pass straight to MyCircleIndicatorV522, so
 * the same banner dot indicator is usable under this package.
 */
package com.zenreren.onlinecloudclass.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenreren.onlinecloudclass.v522.view.MyCircleIndicatorV522;

/**
 * Banner 圆点指示器: the same indicator as MyCircleIndicatorV522.
 */
public class MyCircleIndicator extends MyCircleIndicatorV522 {

    public MyCircleIndicator(Context context) {
        super(context);
    }

    public MyCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
