package com.zenreren.onlinecloudclass.utils;

import java.util.Locale;

/**
 * 时间工具
 */
public class TimeTools {

    /**
     * Count-down text of a duration in milliseconds: "mm:ss", or "HH:mm:ss" from one hour up.
     */
    public static String getCountTimeByLong(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
