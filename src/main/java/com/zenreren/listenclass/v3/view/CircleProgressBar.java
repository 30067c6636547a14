package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenreren.common.v522.view.CircleProgressBarV522;

/**
 * Round download progress of the shared-files list (progress ring with a pause / load / done
 * mark); the platform's {@link CircleProgressBarV522}.
 */
public class CircleProgressBar extends CircleProgressBarV522 {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
