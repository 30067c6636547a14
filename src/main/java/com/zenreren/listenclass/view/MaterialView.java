package com.zenreren.listenclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container of the material fragments (pdf, image, web, video, audio) on the material screen. It
 * tells its callback when the user touches the material, and leaves the touch to the fragment.
 */
public class MaterialView extends FrameLayout {

    private touchCallback mTouchCallback;

    public MaterialView(Context context) {
        super(context);
    }

    public MaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMtouchCallback(touchCallback callback) {
        this.mTouchCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mTouchCallback != null) {
            mTouchCallback.touch();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface touchCallback {
        void touch();
    }
}
