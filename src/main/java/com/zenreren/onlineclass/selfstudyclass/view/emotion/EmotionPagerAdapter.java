/*
 * Pages a ViewPager over prebuilt emoji grids, one grid per page.
 */
package com.zenreren.onlineclass.selfstudyclass.view.emotion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One emoji grid per page.
 */
public class EmotionPagerAdapter extends PagerAdapter {

    private final List<GridView> gvs;

    public EmotionPagerAdapter(List<GridView> gvs) {
        this.gvs = gvs;
    }

    @Override
    public int getCount() {
        return gvs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object being removed is the grid that instantiateItem returned.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The grid itself is both added and returned as the page key, which isViewFromObject
        // matches by identity.
        container.addView(gvs.get(position));
        return gvs.get(position);
    }
}
