/*
 * Percent-encodes strings for URIs in two styles named after JavaScript's encodeURI and
 * encodeURIComponent. encodeURI works over the UTF-8 bytes and also leaves delimiters such as / ?
 * & = # unescaped. encodeURIComponent walks code points, keeps only ALLOWED_CHARS and passes every
 * other code point to getHex for uppercase, zero-padded %XX escapes. All methods are static and
 * share no state.
 */
package com.zenreren.common.util;

import java.io.UnsupportedEncodingException;

public class URIEncoder {

    // Characters that encodeURIComponent leaves unescaped
    public static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*()";

    public static String encodeURI(String str) throws UnsupportedEncodingException {
        // Reading the UTF-8 bytes back as ISO-8859-1 gives one char per byte in the range 0-255,
        // so "é" becomes two chars and is written as "%c3%a9" in lowercase hex.
        String utf8Str = new String(str.getBytes("UTF8"), "ISO-8859-1");
        char[] chs = utf8Str.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chs.length; i++) {
            if (chs[i] <= 'z' && chs[i] >= 'a' || chs[i] <= 'Z' && chs[i] >= 'A' || chs[i] == '-' || chs[i] == '_' || chs[i] == '.'
                    || chs[i] == '!' || chs[i] == '~' || chs[i] == '*' || chs[i] == '\'' || chs[i] == '(' || chs[i] == ')' || chs[i] == ';'
                    || chs[i] == '/' || chs[i] == '?' || chs[i] == ':' || chs[i] == '@' || chs[i] == '&' || chs[i] == '=' || chs[i] == '+'
                    || chs[i] == '$' || chs[i] == ',' || chs[i] == '#' || chs[i] <= '9' && chs[i] >= '0') {
                sb.append(chs[i]);
            } else {
                sb.append("%");
                sb.append(Integer.toHexString(chs[i]));
            }
        }
        return sb.toString();
    }

    public static String encodeURIComponent(String value) {
        // Null and whitespace-only input are returned unchanged.
        if (value == null || "".equals(value.trim())) {
            return value;
        }

        int length = value.length();
        StringBuilder out = new StringBuilder(length * 3);
        try {
            for (int i = 0; i < length; i++) {
                // The substring spans one code point; for a surrogate pair it has length 2 and the
                // next line skips the pair's second half.
                String c = value.substring(i, value.offsetByCodePoints(i, 1));
                i += c.length() - 1;
                if (ALLOWED_CHARS.indexOf(c) == -1) {
                    byte[] bytes = c.getBytes("utf-8");
                    String code = getHex(bytes);
                    // The apostrophe is not in ALLOWED_CHARS, so it is first encoded as %27 and
                    // then doubled to "%27%27".
                    if ("%27".equals(code)) {
                        code = "%27" + "%27";
                    }
                    out.append(code);
                } else {
                    out.append(c);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure the unencoded input is returned.
            return value;
        }
        return out.toString();
    }

    private static String getHex(byte[] buf) {
        StringBuilder o = new StringBuilder(buf.length * 3);
        for (int i = 0; i < buf.length; i++) {
            // Masking turns a signed byte such as -30 into 226, written "E2"; the zero pad turns a
            // newline (10) into "%0A".
            int n = (int) buf[i] & 0xff;
            o.append("%");
            if (n < 0x10) {
                o.append("0");
            }

            o.append(Long.toString(n, 16).toUpperCase());
        }

        return o.toString();
    }
}
