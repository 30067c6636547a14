/*
 * Three live states for a practical-training session, each carrying a fixed integer from 0 to 2,
 * read through getIsLive.
 */
package com.zenreren.common.v523.definition;

public enum PracticalTrainingLiveStatus {

    NOT_PLAY_END(0),
    PLAYING(1),
    PAUSE(2);

    private final int isLive;

    PracticalTrainingLiveStatus(int isLive) {
        this.isLive = isLive;
    }

    public int getIsLive() {
        return isLive;
    }
}
