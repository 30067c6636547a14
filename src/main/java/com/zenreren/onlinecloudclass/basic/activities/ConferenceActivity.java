/*
 * Hosts two swipeable pages, ConferenceLiveFragment first and ConferenceBodFragment second, under
 * a tab strip linked to the pager, with a back button that closes the screen. init creates both
 * fragments once and keeps them in a list, and the pager adapter serves them from that list by
 * position.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.conference.ConferenceBodFragment;
import com.zenreren.onlinecloudclass.basic.fragment.conference.ConferenceLiveFragment;
import com.zenreren.onlinecloudclass.view.mytablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ConferenceActivity extends FrameWorkBaseActivity {

    private ImageView iv_back;
    private MyTabLayout tab_layout;
    private ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_conference);
        initViews();
        init();
    }

    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list order sets the page order: index 0 is the live fragment and index 1 is
        // bodFragment.
        List<Fragment> fragmentList = new ArrayList<>();
        ConferenceLiveFragment liveFragment = new ConferenceLiveFragment();
        ConferenceBodFragment bodFragment = new ConferenceBodFragment();
        fragmentList.add(liveFragment);
        fragmentList.add(bodFragment);
        // The adapter returns the instances built above instead of creating new ones, so
        // getItem(1) always yields bodFragment and getCount is 2.
        FragmentPagerAdapter vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        view_pager.setAdapter(vpAdapter);
        // A limit of 4 is larger than the two pages, so the page the user swipes away from keeps
        // its fragment view instead of having it destroyed.
        view_pager.setOffscreenPageLimit(4);
        tab_layout.setupWithViewPager(view_pager);
    }

    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
    }

    private void test() {

    }
}
