package com.zenreren.common.v522.view;

/**
 * Each method formats one time field on its own.
 */
public interface TimeFormatter {

    /**
     * format hour string
     */
    String formatHour(int hour);

    /**
     * format minute string
     */
    String formatMinute(int minute);

    /**
     * format second string
     */
    String formatSecond(int second);

}
