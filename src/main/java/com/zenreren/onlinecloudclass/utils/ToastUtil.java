/*
 * Shows toasts on the main thread and cancels the previous one, so only the latest text stays on
 * screen.
 */
package com.zenreren.onlinecloudclass.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具：one toast at a time (a new text replaces the shown one); safe to call from any thread.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void toast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A call from another thread is reposted to the main looper and runs again there,
            // because toasts are made on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> show(context, text, duration));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used so the toast holds no reference to an Activity.
        sToast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, duration);
        sToast.show();
    }
}
