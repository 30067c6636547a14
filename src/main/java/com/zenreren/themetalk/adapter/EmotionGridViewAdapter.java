package com.zenreren.themetalk.adapter;

import android.content.Context;

import java.util.List;

/**
 * The emoji of one page plus a delete key; the work is done by the self-study adapter.
 */
public class EmotionGridViewAdapter extends com.zenreren.onlineclass.selfstudyclass.view.emotion.EmotionGridViewAdapter {

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotion_map_type) {
        super(context, emotionNames, itemWidth, emotion_map_type);
    }
}
