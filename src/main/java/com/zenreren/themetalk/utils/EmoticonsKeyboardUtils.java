/*
 * Saves a measured soft keyboard height to the private "talk_keyboard" preferences and also copies
 * it into the static sKeyboardHeight inherited from DisplayKeyboardUtils. Code reading either the
 * preferences or that field then sees the same value.
 */
package com.zenreren.themetalk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.onlineclass.selfstudyclass.utils.DisplayKeyboardUtils;

/**
 * Keeps the measured soft keyboard height (in preferences, and for the emoji panels).
 */
public class EmoticonsKeyboardUtils {

    private static final String PREFS = "talk_keyboard";
    private static final String KEY_HEIGHT = "def_keyboard_height";

    public static void setDefKeyboardHeight(Context context, int height) {
        // Zero or negative heights are dropped, so a failed measurement never overwrites a stored
        // height.
        if (height <= 0) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_HEIGHT, height).apply();
        KeyboardHeight.set(height);
    }

    public static int getDefKeyboardHeight(Context context) {
        // Returns 0 until a positive height has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
    }

    private static class KeyboardHeight extends DisplayKeyboardUtils {
        static void set(int height) {
            sKeyboardHeight = height;
        }
    }
}
