package com.zenreren.listenclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web material view with a loading bar; the platform's
 * {@link com.zenreren.common.view.ProgressWebView}.
 */
public class ProgressWebView extends com.zenreren.common.view.ProgressWebView {

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
