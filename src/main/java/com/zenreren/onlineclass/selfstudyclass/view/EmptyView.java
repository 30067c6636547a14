package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Empty / load-failed placeholder of a list (showEmpty, showError with retry, hide); the common
 * placeholder does this work, so this one extends it.
 */
public class EmptyView extends com.zenreren.common.view.EmptyView {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
