package com.zenreren.themetalk.common;

/**
 * Keyboard and emotion panel state, asked by InputMethodUtils when the user touches the screen.
 */
public interface KeyboardCallback {
    boolean isKeyboradShowing();

    boolean isEmotionPanelShowing();

    void hideEmotionPanel();

    boolean isTouchKeyboardOutside(int touchY);

    void touchedOutside();
}
