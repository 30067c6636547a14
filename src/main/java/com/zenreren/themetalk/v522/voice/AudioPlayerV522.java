package com.zenreren.themetalk.v522.voice;

import android.content.Context;

import com.zenreren.themetalk.voice.AudioPlayer;

/**
 * Voice player of the V522 comment rows and reply screen.
 */
public class AudioPlayerV522 extends AudioPlayer {

    public AudioPlayerV522(Context context) {
        super(context);
    }
}
