/*
 * Reads the current display width in pixels from the given context's resources.
 */
package com.zenreren.onlinecloudclass.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /** screen width in pixels */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
