package com.zenreren.themetalk.common;

import android.app.Activity;

/**
 * Soft keyboard show/hide through the window's visible height; the work is done by the chat
 * room's listener of the same name.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener
            extends com.zenreren.tyjx.multichatroom.utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        com.zenreren.tyjx.multichatroom.utils.SoftKeyBoardListener.setListener(activity, listener);
    }
}
