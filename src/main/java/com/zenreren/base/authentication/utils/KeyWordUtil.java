/*
 * Returns a copy of the text with each match of the keyword coloured, ignoring case.
 */
package com.zenreren.base.authentication.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 搜索关键字高亮
 */
public class KeyWordUtil {

    /**
     * The text with every (case-insensitive) occurrence of keyword drawn in color.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        // Null text becomes an empty span, so callers always get a non-null result.
        SpannableString s = new SpannableString(text == null ? "" : text);
        // The empty-keyword check is needed: indexOf("", 0) returns 0 each time, so the loop below
        // would never end.
        if (text == null || keyword == null || keyword.isEmpty()) {
            return s;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lower.indexOf(key, from)) >= 0) {
            s.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moving past the whole match keeps matches from overlapping: in "aaa" with keyword
            // "aa" only positions 0 to 2 are coloured.
            from = index + key.length();
        }
        return s;
    }
}
