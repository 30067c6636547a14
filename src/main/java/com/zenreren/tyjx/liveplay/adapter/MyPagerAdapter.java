/*
 * Gives a ViewPager one fragment per page, by position, from the list passed in.
 */
package com.zenreren.tyjx.liveplay.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播页下方标签页的适配器，每页一个 Fragment。
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as given, not copied. After changing it, call notifyDataSetChanged for the
     * pager to notice.
     */
    private final List<Fragment> mFragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
