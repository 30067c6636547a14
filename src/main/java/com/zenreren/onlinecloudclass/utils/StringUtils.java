package com.zenreren.onlinecloudclass.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Parses an int; null, empty or non-numeric text gives 0.
     */
    public static int safeStringToInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
