/*
 * Shows one tab per classroom of the current user, each backed by a WatchBodListFragmentV523, and
 * lets the user apply a time range to all tabs at once. init binds MyPagerAdapter to the
 * NoScrollViewPager and the SlidingTabLayout, wires the title to finish and the calendar icon to
 * the range popup, then requests the rooms through LgyDaoV523. Tabs appear only when that request
 * succeeds. mTitles and mFragments grow together, index by index, and the adapter reads both.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.v523.bean.RoomBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v523.fragment.WatchBodListFragmentV523;
import com.zenreren.onlinecloudclass.v523.popup.TimeRangePickerPopNewV523;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class WatchBodListActivityV523 extends FrameWorkBaseActivity {


    private TextView mTvTitile;
    private SlidingTabLayout tabLayout_2;
    private NoScrollViewPager mVp;
    private MyPagerAdapter mAdapter;
    /**
     * Parallel to mTitles: entry i is the page whose tab title is mTitles.get(i). MyPagerAdapter
     * may replace entries with the instances the FragmentManager actually holds.
     */
    private ArrayList<WatchBodListFragmentV523> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageView mIvCalendar;
    private boolean mSelected = false;
    private TextView tv_num;

    /**
     * Both start null, so the first popup opens with no range. They keep the last confirmed range,
     * so the popup reopens with it.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_bod_list_v523);
        RemoveToolbar();
        initView();
        init();
    }

    private void init() {
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The pager starts with zero pages, because mFragments stays empty until getClassRooms
        // returns.
        mVp.setAdapter(mAdapter);
        tabLayout_2.setViewPager(mVp);

        mVp.setScroll(true);

        mTvTitile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimeRangePickerPopNewV523(WatchBodListActivityV523.this, mStartTime, mEndTime, new TimeRangePickerPopNewV523.OnConfirmListener() {
                    @Override
                    public void onConfirm(String startTime, String endTime) {
                        mStartTime = startTime;
                        mEndTime = endTime;

                        // Every fragment in mFragments gets the new range, not only the tab
                        // currently shown.
                        refreshFragmentData();
                    }
                }).showPopupWindow();
            }
        });

        getClassRooms();
    }

    private void refreshFragmentData() {
        if (mFragments != null && !mFragments.isEmpty()) {
            for (WatchBodListFragmentV523 fragment : mFragments) {
                fragment.refreshData(mStartTime,mEndTime);
            }
        }
    }

    private void getClassRooms() {
        LgyDaoV523.getClassRoomList(CurrentUser.UserID, new LgyResultCallbackV522<Result<List<RoomBeanV523>>>() {
            @Override
            public void onFail(String errMsg) {
                KLog.w(errMsg);
            }

            @Override
            public void onSuccess(Result<List<RoomBeanV523>> data) {
                KLog.w(data);
                // A null or empty room list leaves the pager without tabs, and so does a failure,
                // which onFail only logs.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        RoomBeanV523 room = data.getData().get(i);
                        mTitles.add(room.getClassName());
                        // The title and the fragment are appended in the same iteration, so their
                        // indices stay aligned. With rooms A and B, tab 0 is A's fragment titled
                        // with A's class name.
                        mFragments.add(WatchBodListFragmentV523.getInstance(room.getClassId(), room.getClassType(), room.getClassName()));

                        mAdapter.notifyDataSetChanged();
                        tabLayout_2.notifyDataSetChanged();
                    }
                    // The offscreen limit equals the room count, so with three rooms none of the
                    // three fragments is destroyed while swiping between tabs.
                    mVp.setOffscreenPageLimit(data.getData().size());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void initView() {
        mTvTitile = (TextView) findViewById(R.id.tv_titile);
        tabLayout_2 = (SlidingTabLayout) findViewById(R.id.tl_2);
        mVp = (NoScrollViewPager) findViewById(R.id.vp);
        mIvCalendar = (ImageView) findViewById(R.id.iv_calendar);
        tv_num = (TextView) findViewById(R.id.tv_num);
    }

    public static void enterIn(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, WatchBodListActivityV523.class));
    }


    /**
     * Pages come straight from mFragments and titles from mTitles, so both lists must be the same
     * size whenever notifyDataSetChanged runs.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super can return a fragment that the FragmentManager restored instead of the one
            // getItem created. Storing it back into mFragments makes refreshFragmentData reach the
            // fragment actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, (WatchBodListFragmentV523) fragment);
            return fragment;
        }
    }
}
