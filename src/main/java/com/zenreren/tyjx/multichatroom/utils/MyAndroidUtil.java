/*
 * Writes one string or boolean value into MyApplication's SharedPreferences per call; apply()
 * stores it in the background without blocking the caller.
 */
package com.zenreren.tyjx.multichatroom.utils;

import com.zenreren.tyjx.multichatroom.activity.MyApplication;

/**
 * 聊天账号信息的本地保存（MyApplication.sharedPreferences）。
 */
public class MyAndroidUtil {

    public static void editXmlByString(String key, String value) {
        MyApplication.sharedPreferences.edit().putString(key, value).apply();
    }

    public static void editXml(String key, boolean value) {
        MyApplication.sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
