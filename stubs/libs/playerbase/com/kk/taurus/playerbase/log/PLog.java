/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the framework's logger,
 * writing to logcat. */
package com.kk.taurus.playerbase.log;

import android.util.Log;

public class PLog {

    public static boolean LOG_OPEN = true;

    public static void d(String tag, String message) {
        if (LOG_OPEN) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (LOG_OPEN) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (LOG_OPEN) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (LOG_OPEN) {
            Log.e(tag, message);
        }
    }
}
