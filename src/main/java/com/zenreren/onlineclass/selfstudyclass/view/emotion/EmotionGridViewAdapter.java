/*
 * Feeds one page of an emoji grid: one cell for each emoji code in the list, plus a trailing
 * delete cell. Each cell is a square image of itemWidth, and its picture is looked up through
 * EmotionUtils by map type and code. getItem returns null for the delete cell, so callers can tell
 * that cell apart by its null item.
 */
package com.zenreren.onlineclass.selfstudyclass.view.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.view.expression.EmotionUtils;

import java.util.List;

/**
 * The emoji of one page plus a delete key in the last cell. getItem gives the emoji code.
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;
    /**
     * Passed to EmotionUtils.getImgByName together with each code to pick the picture.
     */
    private final int emotion_map_type;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotion_map_type) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotion_map_type = emotion_map_type;
    }

    @Override
    public int getCount() {
        // 最后一个为删除按钮
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Positions at or past the list size, which means only the delete cell, give null.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // For example, itemWidth 80 gives 10 px of padding on every side.
        int padding = itemWidth / 8;
        iv.setPadding(padding, padding, padding, padding);
        iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        // The last position is always the delete key, whatever the list holds.
        if (position == getCount() - 1) {
            iv.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            int res = EmotionUtils.getImgByName(emotion_map_type, emotionNames.get(position));
            // A non-positive id is treated as no picture, and the cell is cleared so that a
            // recycled view does not keep the previous emoji.
            if (res > 0) {
                iv.setImageResource(res);
            } else {
                iv.setImageDrawable(null);
            }
        }
        return iv;
    }
}
