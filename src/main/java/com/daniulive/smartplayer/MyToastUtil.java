/*
 * Provides one static helper that shows a short Toast with the given text, placed at the center of
 * the screen.
 */
package com.daniulive.smartplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 小工具类
 */
public class MyToastUtil {

    public static void showShortCenter(Context context, String content) {
        Toast mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // Offsets of 0,0 keep the toast exactly centered.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
