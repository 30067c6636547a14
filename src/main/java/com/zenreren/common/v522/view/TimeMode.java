/*
 * Source-only int constants for time display: none, or 24- or 12-hour clocks, each with or without
 * seconds.
 */
package com.zenreren.common.v522.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeMode {
    int NONE = -1;
    int HOUR_24_NO_SECOND = 0;
    int HOUR_24_HAS_SECOND = 1;
    int HOUR_12_NO_SECOND = 2;
    int HOUR_12_HAS_SECOND = 3;
}
