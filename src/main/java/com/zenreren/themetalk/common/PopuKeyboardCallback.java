package com.zenreren.themetalk.common;

/**
 * Buttons of the input popup (InputPopuwindow), handed back to the panel.
 */
public interface PopuKeyboardCallback {
    void voiceClick();

    void imageClick();

    void popuDismiss();

    void sendClick(String s);

    void deleteImage();
}
