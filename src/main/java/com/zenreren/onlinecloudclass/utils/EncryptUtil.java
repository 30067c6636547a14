package com.zenreren.onlinecloudclass.utils;

import com.zenreren.common.util.MD5Util;

/**
 * 加签
 */
public class EncryptUtil {

    /**
     * The MD5 hex of the text, read backwards (the secCode of the VIP and OAuth calls).
     */
    public static String reverseMD5(String text) {
        return new StringBuilder(MD5Util.getMD5(text)).reverse().toString();
    }
}
