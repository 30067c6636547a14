/*
 * Shows local video recordings grouped by classroom, with one tab and one PlaybackFragmentV523
 * page per name from DaniuCapUtil.getClassRoomsByVideo. It reuses the capture screen's layout and
 * sets its own title. A select button toggles a mode that locks paging and tabs, shows the bottom
 * bar and puts every fragment into checkbox display. setSelectedImages fills mSubjectsItems for
 * the delete and share buttons. After delete, share or a successful result for request 11, the
 * screen leaves selection mode and reloads all fragments with the range last picked in the
 * calendar popup. The pager adapter writes back the fragment instances it actually attaches into
 * mFragments.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v523.fragment.PlaybackFragmentV523;
import com.zenreren.onlinecloudclass.v523.popup.TimeRangePickerPopNewV523;
import com.zenreren.onlinecloudclass.v523.util.DaniuCapUtil;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * title: 录像页面
 */
public class PlaybackActivityV523 extends FrameWorkBaseActivity {
    private SlidingTabLayout tabLayout_2;
    private TextView mTvTitile;
    private NoScrollViewPager mVp;
    private MyPagerAdapter mAdapter;
    private ImageView mIvCalendar;
    private TextView iv_select;
    private LinearLayout ll_bottom;
    private TextView tv_num;
    private ImageView iv_delete;
    private ImageView iv_share;
    private EmptyView empty_view;

    /**
     * Null until the calendar popup confirms a range; passed as-is to the popup and to each
     * refreshData call.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * Position i of this list, mTitles and the pager all refer to the same classroom;
     * instantiateItem overwrites entries with the attached instances.
     */
    private ArrayList<PlaybackFragmentV523> mFragments=new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private boolean mSelected=false;
    /**
     * Null until setSelectedImages is called; delete and share prompt the user when it is null or
     * empty.
     */
    private List<ImageInfo> mSubjectsItems;
    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private BaseCircleDialog circleDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_v523);
        RemoveToolbar();
        initView();
        init();
    }

    private void init() {
        // The shared layout carries the capture screen's title, so it is replaced here.
        mTvTitile.setText("录像列表");
        List<String> classRoomsByVideo = DaniuCapUtil.getClassRoomsByVideo(this);
        if (classRoomsByVideo!=null&&!classRoomsByVideo.isEmpty()){
            for (String roomName : classRoomsByVideo) {
                mTitles.add(roomName);
                // New instances are created on every onCreate; after recreation,
                // MyPagerAdapter.instantiateItem swaps in the restored ones.
                mFragments.add(PlaybackFragmentV523.getInstance(roomName));
            }
        }else {
            // With no recordings the pager still gets an adapter with zero pages, and only the
            // empty view is visible.
            tabLayout_2.setVisibility(View.GONE);
            iv_select.setVisibility(View.GONE);
            empty_view.showEmpty("没有录像");
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        // SlidingTabLayout takes its titles from the adapter, so setAdapter must come first.
        tabLayout_2.setViewPager(mVp);
        mVp.setScroll(true);
        mTvTitile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //隐藏底部布局
        ll_bottom.setVisibility(View.INVISIBLE);
        //选择
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UI changes run once per fragment inside the loop; with an empty list only the
                // flag changes, and the button is hidden then.
                mSelected=!mSelected;
                for (int i = 0; i < mFragments.size(); i++) {
                    PlaybackFragmentV523 playbackFragmentV523 = mFragments.get(i);
                    if (mSelected) {
                        iv_select.setText("取消");
                        mVp.setScroll(false);
                        //设置TabLayout不可点击
                        ToolUtil.setEnabled(tabLayout_2, false);
                        // Resetting each fragment's checks before showSelected(true) keeps the "0
                        // videos" label accurate.
                        playbackFragmentV523.resetSelect();
                        //显示底部布局
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_num.setText("已选择0个视频");

                    } else {
                        iv_select.setText("选择");
                        mVp.setScroll(true);
                        //设置TabLayout可点击
                        ToolUtil.setEnabled(tabLayout_2, true);
                        ll_bottom.setVisibility(View.INVISIBLE);
                    }
                    playbackFragmentV523.showSelected(mSelected);
                }
            }
        });
        //删除视频
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSubjectsItems==null||mSubjectsItems.isEmpty()){
                    ToastUtils.showShort("请先选择视频");
                }else {
                    circleDialog = new CircleDialog.Builder()
                            .setTitle("")
                            .setSubTitle("确定删除吗!")
                            .setCanceledOnTouchOutside(false)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (ImageInfo mSubjectsItem : mSubjectsItems) {
                                        // Each selected entry's getBigImageUrl path is deleted as
                                        // a file, then selection ends and every tab reloads so the
                                        // removed videos disappear.
                                        DaniuCapUtil.deleteFile(mSubjectsItem.getBigImageUrl());
                                    }
                                    setSelected(false);
                                    refreshFragmentData(mStartTime,mEndTime);
                                    circleDialog.dialogDismiss();
                                }
                            })
                            .setNegative("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show(getSupportFragmentManager());
                }

            }
        });
        //分享视频
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSubjectsItems==null||mSubjectsItems.isEmpty()){
                    ToastUtils.showShort("请先选择视频");
                }else {
                    // Only one file URI can be shared, so a multi-selection returns early and
                    // stays in selection mode.
                    if (mSubjectsItems.size()>1){
                        ToastUtils.showShort("不支持多文件发送");
                        return;
                    }
                    ImageInfo imageInfo = mSubjectsItems.get(0);
                    // The URI is built from the file's local path with a video MIME type, matching
                    // the content type given to the share builder.
                    Uri uri = FileUtil.getFileUri(PlaybackActivityV523.this, "video/*", new File(imageInfo.getBigImageUrl()));
                    new Share2.Builder(PlaybackActivityV523.this)
                            .setContentType("video/*")
                            .setShareFileUri(uri)
                            .setTitle("分享")
                            .build().shareBySystem();
                    // Selection is reset and lists reloaded as soon as the share chooser starts,
                    // whatever the user then does.
                    setSelected(false);
                    refreshFragmentData(mStartTime,mEndTime);
                }
            }
        });

        //区间选择
        mIvCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with the current range; confirming stores the new bounds and reloads all
                // tabs with them.
                TimeRangePickerPopNewV523 timeRangePickerPop = new TimeRangePickerPopNewV523(PlaybackActivityV523.this,mStartTime,mEndTime,new TimeRangePickerPopNewV523.OnConfirmListener() {
                    @Override
                    public void onConfirm(String startTime, String endTime) {
                        mStartTime=startTime;
                        mEndTime=endTime;
                        refreshFragmentData(mStartTime,mEndTime);

                    }
                });
                timeRangePickerPop.showPopupWindow();


            }
        });
    }

    /**
     * Each fragment receives the same range, visible or not.
     */
    private void refreshFragmentData(String startTime,String endTime) {
        if (mFragments!=null&&!mFragments.isEmpty()){
            for (PlaybackFragmentV523 mFragment : mFragments) {
                mFragment.refreshData(startTime,endTime);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK leaves selection mode and reloads; other results
        // fall through.
        if (11 == requestCode){
            if (resultCode==RESULT_OK){
                setSelected(false);
                refreshFragmentData(mStartTime,mEndTime);
            }
        }
    }

    /**
     * Explicit form of the select toggle; setSelected(false) restores "选择", re-enables swiping and
     * tab clicks, and hides the bottom bar for every fragment.
     */
    private void setSelected(boolean isSelected) {
        mSelected=isSelected;
        for (int i = 0; i < mFragments.size(); i++) {
            PlaybackFragmentV523 playbackFragmentV523 = mFragments.get(i);
            if (mSelected) {
                iv_select.setText("取消");
                ToolUtil.setEnabled(tabLayout_2, false);
                mVp.setScroll(false);
                playbackFragmentV523.resetSelect();
                //显示底部布局
                ll_bottom.setVisibility(View.VISIBLE);
                tv_num.setText("已选择0个视频");

            } else {
                iv_select.setText("选择");
                ToolUtil.setEnabled(tabLayout_2, true);
                mVp.setScroll(true);
                ll_bottom.setVisibility(View.INVISIBLE);
            }
            playbackFragmentV523.showSelected(mSelected);
        }
    }

    /**
     * Must run before init, which touches every view found here.
     */
    private void initView() {
        mTvTitile = (TextView) findViewById(R.id.tv_titile);
        tabLayout_2 = (SlidingTabLayout) findViewById(R.id.tl_2);
        mVp = (NoScrollViewPager) findViewById(R.id.vp);
        mIvCalendar = (ImageView) findViewById(R.id.iv_calendar);
        iv_select = (TextView) findViewById(R.id.iv_select);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
    }



    /**
     * Count, titles and pages come from the activity's lists, so mTitles and mFragments must have
     * equal length.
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
            // FragmentPagerAdapter returns a fragment already in the FragmentManager under its
            // position tag, or else calls getItem. Storing that result back makes later
            // refreshData and showSelected calls reach the fragment on screen. The cast holds
            // because every item in mFragments is a PlaybackFragmentV523.
            PlaybackFragmentV523 fragment = (PlaybackFragmentV523) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Keeps the given list reference and shows num as passed, not the list size; num 2 gives
     * "已选择2个视频".
     */
    public void setSelectedImages(List<ImageInfo> list,int num){
        tv_num.setText("已选择"+num+"个视频");
        mSubjectsItems=list;

    }

    /**
     * Launches the screen with no extras; all data is loaded in onCreate.
     */
    public static void enterIn(Activity context) {
        context.startActivity(new Intent(context,PlaybackActivityV523.class));
    }
}
