/*
 * Callback receiving a chosen hour, minute and second plus an AM flag.
 */
package com.zenreren.common.v522.view;

public interface OnTimeMeridiemSelectedListener {
    void onTimeSelected(int hour, int minute, int second, boolean isAm);
}
