package com.zenreren.themetalk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Emoji panel of the comment panels; the work is done by the self-study EmotionView.
 */
public class EmotionView extends com.zenreren.onlineclass.selfstudyclass.view.emotion.EmotionView {

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
