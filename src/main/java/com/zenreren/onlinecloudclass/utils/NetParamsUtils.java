package com.zenreren.onlinecloudclass.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数拼接
 */
public class NetParamsUtils {

    /**
     * The "params" value of the .ashx calls: the values joined with "|".
     */
    public static String getRequestPm(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(values[i] == null ? "" : values[i]);
        }
        return sb.toString();
    }

    /**
     * A URL query "k1=v1&k2=v2" from two parallel arrays (values URL-encoded).
     */
    public static String getRequestParams(String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (i > 0) {
                sb.append('&');
            }
            String v = values[i] == null ? "" : values[i];
            try {
                v = URLEncoder.encode(v, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there
            }
            sb.append(keys[i]).append('=').append(v);
        }
        return sb.toString();
    }
}
