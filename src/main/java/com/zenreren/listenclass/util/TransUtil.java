package com.zenreren.listenclass.util;

import com.zenreren.common.util.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Conversions of the listen class: frame length bytes, URLs of classroom files with Chinese names,
 * and play times.
 */
public class TransUtil {

    /**
     * Reads a 4-byte length, least significant byte first (the order MsgDataBean.intToBytes2
     * writes); {0x0A, 0, 0, 0} gives 10.
     */
    public static int bytes2Int(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Percent-encodes (UTF-8) what a URL cannot carry as it is: characters outside ASCII, spaces
     * and control characters. Everything else, "/", ":", "?", "&" and "%" included, stays, so a
     * whole URL or a single file name can be passed.
     */
    public static String encodeUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7F) {
                sb.append(c);
                continue;
            }
            int end = i + 1;
            if (Character.isHighSurrogate(c) && end < url.length()) {
                end++;
            }
            try {
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    sb.append('%').append(String.format(Locale.ROOT, "%02X", b & 0xFF));
                }
            } catch (UnsupportedEncodingException e) {
                sb.append(c);
            }
            i = end - 1;
        }
        return sb.toString();
    }

    /**
     * URL-encodes everything but "/" and ":" (spaces as %20), as the platform's
     * {@link ToolUtil#transEncodeUrl(String)} does.
     */
    public static String transEncodeUrl(String url) {
        return ToolUtil.transEncodeUrl(url);
    }

    /**
     * Play time as "mm:ss", or "hh:mm:ss" from one hour on; sub-second parts are dropped.
     */
    public static String generateTime(long ms) {
        int totalSeconds = (int) (ms / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
