/*
 * Formats the current time in the default locale.
 */
package com.zenreren.tyjx.multichatroom.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的格式化。
 */
public class DateUtil {

    public static String now(String pattern) {
        // Creates a new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String now_MM_dd_HH_mm_ss() {
        return now("MM-dd HH:mm:ss");
    }
}
