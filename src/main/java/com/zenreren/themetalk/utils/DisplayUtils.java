package com.zenreren.themetalk.utils;

import android.content.Context;

/**
 * Screen size and dp conversion (the self-study DisplayUtils) plus the screen height.
 */
public class DisplayUtils extends com.zenreren.onlineclass.selfstudyclass.utils.DisplayUtils {

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
