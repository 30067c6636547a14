/*
 * Converts text to and from Base64 over UTF-8 bytes; null input gives null, and so does text the
 * decoder rejects, instead of an exception.
 */
package com.zenreren.onlinecloudclass.basic.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * BASE64编码与解码（UTF-8文本）
 */
public class Bian {

    /**
     * 将字符串编码为BASE64，null返回null
     */
    public static String getBASE64(String s) {
        if (s == null) {
            return null;
        }
        // NO_WRAP keeps the result on one line, with no line breaks.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 将BASE64字符串解码，null或非法输入返回null
     */
    public static String getFromBASE64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
