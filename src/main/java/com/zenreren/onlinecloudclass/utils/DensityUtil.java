/*
 * Reads the screen width in pixels from the system resources, so no Context is needed.
 */
package com.zenreren.onlinecloudclass.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class DensityUtil {

    /** screen width in pixels */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
