/*
 * Returns the screen height and width in raw pixels from the context's resource display metrics,
 * not in density-independent units.
 */
package com.mellevia.stu.notetool.utils;

import android.content.Context;

/**
 * Screen size helper.
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
