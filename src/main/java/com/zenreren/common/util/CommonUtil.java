package com.zenreren.common.util;

/**
 * Small text helpers.
 */
public class CommonUtil {

    /**
     * Removes characters that break the work request (quotes, backslash, angle brackets and the
     * like) and keeps everything else, Chinese text and line breaks included.
     */
    public static String filterSpecial(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[`~!@#$%^&*()+=|{}':;\\\\\\[\\]<>/?\"]", "");
    }
}
