package com.zenreren.themetalk.voice;

import android.content.Context;
import android.widget.TextView;

/**
 * The self-study voice player, which also tells which row's time label it last played for.
 */
public class AudioPlayer extends com.zenreren.onlineclass.selfstudyclass.view.voice.AudioPlayer {

    private TextView mLastView;

    public AudioPlayer(Context context) {
        super(context);
    }

    @Override
    public void setTextView(TextView textView) {
        super.setTextView(textView);
        mLastView = textView;
    }

    public TextView getLastView() {
        return mLastView;
    }
}
