/*
 * Converts dp and sp values to pixels using the display metrics of the given context.
 */
package com.zenreren.tyjx.multichatroom.utils;

import android.content.Context;

/**
 * dp/sp 与像素的换算。
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 37 dp at
        // density 1.5 is 55.5, giving 56.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
