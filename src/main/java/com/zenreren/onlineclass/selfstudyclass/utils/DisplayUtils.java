/*
 * Reads the current display metrics from the context's resources for screen width and dp-to-pixel
 * conversion.
 */
package com.zenreren.onlineclass.selfstudyclass.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28
        // px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
