/*
 * Shows a short toast centred on screen; the method is an instance method, so callers need an
 * instance.
 */
package com.zenreren.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToastUtil {
    public void showShortCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
