package com.daniulive.smartplayer;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131820603;

        private string() {
        }
    }
}
