package com.zenreren.common.v523.ijk.play;

/** What the list player's covers ask the screen to do: go back, or switch full screen. */
public interface OnHandleListener {
    void onBack();

    void onToggleScreen();
}
