package com.zenreren.listenclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One-line title that scrolls sideways when too long; the platform's
 * {@link com.zenreren.common.view.MarqueeTextView}.
 */
public class MarqueeTextView extends com.zenreren.common.view.MarqueeTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
