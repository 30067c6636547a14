/*
 * Turns one wheel item of any type into the string shown for it.
 */
package com.zenreren.common.v522.view;

public interface WheelFormatter {
    String formatItem(Object item);
}
