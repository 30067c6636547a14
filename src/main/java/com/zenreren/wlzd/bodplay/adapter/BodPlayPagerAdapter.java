/*
 * Backs a pager with a caller-supplied list of fragments, one page per fragment. Tab titles come
 * from a parallel list matched by position.
 */
package com.zenreren.wlzd.bodplay.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 点播页下方的标签页：每个标签一个 Fragment，标题来自 titles。
 */
public class BodPlayPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public BodPlayPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mContext = context;
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list only, so three fragments with two titles
        // give a blank third tab instead of an index error.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
