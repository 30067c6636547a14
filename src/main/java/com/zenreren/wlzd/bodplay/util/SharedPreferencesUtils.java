/*
 * Lazily creates one process-wide instance bound to a private preferences file, and offers int
 * reads and writes on it. getInstance is synchronized so concurrent first calls still create only
 * one instance.
 */
package com.zenreren.wlzd.bodplay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 点播模块的本地存储。
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "wlzd_bodplay";
    private static SharedPreferencesUtils instance;
    private final SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // Takes the application context, so the singleton holds no activity. The context of any
        // later getInstance call is ignored.
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk later, so getInt returns the new value
        // straight away.
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }
}
