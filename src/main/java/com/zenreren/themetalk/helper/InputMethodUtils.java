package com.zenreren.themetalk.helper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.zenreren.themetalk.common.KeyboardCallback;

/**
 * Soft keyboard helpers of the comment panels.
 */
public class InputMethodUtils {

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the window's soft input mode (WindowManager.LayoutParams.SOFT_INPUT_*).
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.getWindow().setSoftInputMode(softInputMode);
    }

    /**
     * True when touchY lies above the keyboard (or emoji panel) of the given height, that is
     * outside it.
     */
    public static boolean isTouchKeyboardOutside(int keyboardHeight, int screenHeight, int touchY) {
        return touchY < screenHeight - keyboardHeight;
    }

    /**
     * Puts a frame over the activity's content that, while the keyboard or the emoji panel shows,
     * takes a touch outside them to close both and tell the callback.
     */
    public static void enableCloseKeyboardOnTouchOutside(final Activity activity, final KeyboardCallback callback) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(activity) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN
                        && (callback.isKeyboradShowing() || callback.isEmotionPanelShowing())
                        && callback.isTouchKeyboardOutside((int) ev.getY())) {
                    hideKeyboard(activity.getCurrentFocus());
                    callback.hideEmotionPanel();
                    callback.touchedOutside();
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            }
        };
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            frame.addView(child, lp);
        }
        content.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
