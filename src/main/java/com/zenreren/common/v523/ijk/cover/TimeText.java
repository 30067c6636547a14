package com.zenreren.common.v523.ijk.cover;

import java.util.Locale;

/** mm:ss (or h:mm:ss) text of a play position in milliseconds. */
final class TimeText {
    private TimeText() {
    }

    static String of(int ms) {
        int total = Math.max(0, ms / 1000);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
