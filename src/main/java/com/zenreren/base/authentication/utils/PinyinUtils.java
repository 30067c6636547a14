package com.zenreren.base.authentication.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 拼音首字母：a Chinese character of the GB2312 level-1 set is mapped to the initial of its pinyin by
 * the GB2312 code ranges (level-1 characters are ordered by pinyin); ASCII letters stay as they are,
 * anything else becomes "#".
 */
public class PinyinUtils {
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    /** first GB2312 code (high byte * 256 + low byte) of each initial in LETTERS, plus the end */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};

    /**
     * The pinyin initials of the text, e.g. "北京" gives "bj".
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Text to pinyin letters (Chinese characters become their initials), lower case; an empty text
     * gives "#".
     */
    public static String ccs2Pinyin(String text) {
        String s = getPinyinFirstLetter(text).toLowerCase(Locale.ROOT);
        return s.isEmpty() ? "#" : s;
    }

    private static char initial(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return c;
        }
        if (c < 0x80) {
            return '#';
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (RuntimeException e) {
            return '#';
        }
        if (bytes.length < 2) {
            return '#';
        }
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return '#';
    }
}
