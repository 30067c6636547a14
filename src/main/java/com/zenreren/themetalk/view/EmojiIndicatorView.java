package com.zenreren.themetalk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page dots of the emoji pages; the work is done by the self-study EmojiIndicatorView.
 */
public class EmojiIndicatorView extends com.zenreren.onlineclass.selfstudyclass.view.emotion.EmojiIndicatorView {

    public EmojiIndicatorView(Context context) {
        super(context);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
