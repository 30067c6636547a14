package com.frank.screenprojection;

/**
 * State of the screen cast shared by the cast service and its callers.
 */
public class ConstDefine {

    /** Encoder bit rate: 3.2 Mbit/s in portrait, 4.2 Mbit/s in landscape. */
    public static int bit_bate = 3200000;

    /** True while the phone casts in landscape. */
    public static boolean isLanscape = false;

    /** True once the link to the receiving PC is up. */
    public static boolean isscreenprojecting = false;
}
