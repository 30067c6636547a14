/*
 * Callback receiving a chosen hour, minute and second, with no AM/PM flag.
 */
package com.zenreren.common.v522.view;

public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
