package com.zenreren.onlinecloudclass.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view while it is pressed; the touch is not consumed, so clicks still arrive.
 */
public class OnViewPressedTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
