package com.zenreren.themetalk.adapter;

import android.widget.GridView;

import java.util.List;

/**
 * One emoji grid per page; the work is done by the self-study EmotionPagerAdapter.
 */
public class EmotionPagerAdapter extends com.zenreren.onlineclass.selfstudyclass.view.emotion.EmotionPagerAdapter {

    public EmotionPagerAdapter(List<GridView> gvs) {
        super(gvs);
    }
}
