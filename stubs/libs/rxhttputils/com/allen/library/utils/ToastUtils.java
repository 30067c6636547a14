/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): one reused
 * short Toast on the main thread. */
package com.allen.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;

public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    public static void showToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        Context context = RxHttpUtils.getContext();
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
