package com.zenreren.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for log lines.
 */
public class TransUtils {

    /** The given epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime2MyFormat(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
