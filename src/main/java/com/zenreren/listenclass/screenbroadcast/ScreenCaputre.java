package com.zenreren.listenclass.screenbroadcast;

import android.media.projection.MediaProjection;

import com.zenreren.listenclass.common.ListenClassConstDefine;

/**
 * Screen recorder of the classroom screen broadcast: the H.264 recorder of
 * {@link com.frank.screenprojection.ScreenCaputre} at the listen class's bit rate
 * ({@link ListenClassConstDefine#bit_bate}).
 */
public class ScreenCaputre extends com.frank.screenprojection.ScreenCaputre {

    public ScreenCaputre(int width, int height, MediaProjection mediaProjection) {
        super(width, height, ListenClassConstDefine.bit_bate, mediaProjection);
    }
}
