/*
 * Debug logging that prints "null" for a null message.
 */
package com.zenreren.onlinecloudclass.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
