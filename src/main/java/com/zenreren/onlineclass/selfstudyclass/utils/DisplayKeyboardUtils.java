package com.zenreren.onlineclass.selfstudyclass.utils;

/**
 * Keyboard height last measured on this device (kept by the panels that watch the keyboard),
 * used to size the emoji panel like the keyboard.
 */
public class DisplayKeyboardUtils {

    /** Used until a keyboard has been seen. */
    public static final int DEFAULT_KEYBOARD_HEIGHT = 787;

    protected static int sKeyboardHeight = DEFAULT_KEYBOARD_HEIGHT;

    public static int getDefaultKeyboardHeight() {
        return sKeyboardHeight;
    }
}
