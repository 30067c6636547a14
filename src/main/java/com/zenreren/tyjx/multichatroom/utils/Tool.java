/*
 * Shows a short Toast from any thread by posting it to a Handler on the main Looper, so the call
 * returns before the Toast appears.
 */
package com.zenreren.tyjx.multichatroom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示；可在任意线程调用，在主线程显示。
 */
public class Tool {

    public static void initToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
