/*
 * Shows locally captured images grouped by classroom, with one tab and one CaptureFragmentV523
 * page per classroom name returned by DaniuCapUtil.getClassRoomsByImages. The select button
 * toggles a selection mode that locks paging and tabs, shows the bottom bar and switches every
 * fragment into checkbox display. setSelectedImages fills mSubjectsItems and the count label, and
 * the delete and share buttons act on that list. After delete, share or a successful result for
 * request 11, the screen leaves selection mode and reloads every fragment with the date range last
 * chosen in the calendar popup.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.zenreren.onlinecloudclass.v523.fragment.CaptureFragmentV523;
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
 * title: 抓图页面
 */
public class CaptureActivityV523 extends FrameWorkBaseActivity {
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
     * Null until the calendar popup is confirmed; both are passed unchanged to the popup and to
     * every refreshData call, so a reload before any pick passes nulls.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * Index i holds the page at pager position i and matches mTitles at i; the adapter reads both
     * lists by position.
     */
    private ArrayList<CaptureFragmentV523> mFragments=new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private boolean mSelected=false;
    /**
     * Null until setSelectedImages is first called; delete and share treat null and empty alike
     * and show a prompt.
     */
    private List<ImageInfo> mSubjectsItems;
    /**
     * Held in a field so the positive-button listener, built before the dialog exists, can dismiss
     * it.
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
        List<String> classRoomsByImages = DaniuCapUtil.getClassRoomsByImages(this);
        if (classRoomsByImages!=null&&!classRoomsByImages.isEmpty()){
            for (String roomName : classRoomsByImages) {
                mTitles.add(roomName);
                // FragmentPagerAdapter tags its fragments "android:switcher:<pager
                // id>:<position>", and mFragments.size() before the add equals that position (the
                // third room looks up tag ending ":2"). After recreation the FragmentManager
                // already holds these fragments. Reusing them keeps mFragments pointing at the
                // attached pages, not at new instances that would never be shown.
                Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + mFragments.size());
                mFragments.add(restored instanceof CaptureFragmentV523 ? (CaptureFragmentV523) restored : CaptureFragmentV523.getInstance(roomName));
            }
        }else {
            // With no classrooms the adapter is still set but has zero pages, and only the empty
            // view is visible.
            tabLayout_2.setVisibility(View.GONE);
            iv_select.setVisibility(View.GONE);
            empty_view.showEmpty("没有抓图");
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        // Tab titles come from the adapter's getPageTitle, so the adapter has to be set first.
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
                // The UI updates sit inside the per-fragment loop, so with zero fragments only
                // mSelected flips; the button is hidden in that case anyway.
                mSelected=!mSelected;
                for (int i = 0; i < mFragments.size(); i++) {
                    CaptureFragmentV523 captureFragmentV523 = mFragments.get(i);
                    if (mSelected) {
                        iv_select.setText("取消");
                        mVp.setScroll(false);
                        //设置TabLayout不可点击
                        ToolUtil.setEnabled(tabLayout_2, false);
                        // Clearing each fragment's checks before showSelected(true) makes the "0
                        // selected" label true when the mode starts.
                        captureFragmentV523.resetSelect();
                        //显示底部布局
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_num.setText("已选择0张照片");

                    } else {
                        iv_select.setText("选择");
                        mVp.setScroll(true);
                        //设置TabLayout可点击
                        ToolUtil.setEnabled(tabLayout_2, true);
                        ll_bottom.setVisibility(View.INVISIBLE);
                    }
                    captureFragmentV523.showSelected(mSelected);
                }
            }
        });
        //删除图片
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSubjectsItems==null||mSubjectsItems.isEmpty()){
                    ToastUtils.showShort("请先选择图片");
                }else {
                    circleDialog = new CircleDialog.Builder()
                            .setTitle("")
                            .setSubTitle("确定删除吗!")
                            .setCanceledOnTouchOutside(false)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (ImageInfo mSubjectsItem : mSubjectsItems) {
                                        // Each selected item's big-image path is deleted as a
                                        // file; the following reload drops the deleted files from
                                        // every tab.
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
        //分享图片
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSubjectsItems==null||mSubjectsItems.isEmpty()){
                    ToastUtils.showShort("请先选择图片");
                }else {
                    // Only a single file URI is handed to the share builder, so more than one
                    // selection returns early with selection mode still on.
                    if (mSubjectsItems.size()>1){
                        ToastUtils.showShort("不支持多文件发送");
                        return;
                    }
                    ImageInfo imageInfo = mSubjectsItems.get(0);
                    Uri uri = FileUtil.getFileUri(CaptureActivityV523.this, "image/*", new File(imageInfo.getBigImageUrl()));
                    new Share2.Builder(CaptureActivityV523.this)
                            .setContentType("image/*")
                            .setShareFileUri(uri)
                            .setTitle("分享")
                            .build().shareBySystem();
                    // Selection is reset and tabs reloaded right after the share chooser is
                    // launched, without waiting for its outcome.
                    setSelected(false);
                    refreshFragmentData(mStartTime,mEndTime);
                }
            }
        });

        //区间选择
        mIvCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens with the current range as its initial values; on confirm the new
                // range is stored before every tab is reloaded with it.
                TimeRangePickerPopNewV523 timeRangePickerPop = new TimeRangePickerPopNewV523(CaptureActivityV523.this,mStartTime,mEndTime,new TimeRangePickerPopNewV523.OnConfirmListener() {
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
     * Sets the mode explicitly, where the select button toggles it, using the same per-fragment
     * steps. Delete, share and onActivityResult call setSelected(false), which restores "选择",
     * re-enables swiping and tabs, and hides the bottom bar.
     */
    private void setSelected(boolean isSelected) {
        mSelected=isSelected;
        for (int i = 0; i < mFragments.size(); i++) {
            CaptureFragmentV523 captureFragmentV523 = mFragments.get(i);
            if (mSelected) {
                iv_select.setText("取消");
                ToolUtil.setEnabled(tabLayout_2, false);
                mVp.setScroll(false);
                captureFragmentV523.resetSelect();
                //显示底部布局
                ll_bottom.setVisibility(View.VISIBLE);
                tv_num.setText("已选择0张照片");

            } else {
                iv_select.setText("选择");
                ToolUtil.setEnabled(tabLayout_2, true);
                mVp.setScroll(true);
                ll_bottom.setVisibility(View.INVISIBLE);
            }
            captureFragmentV523.showSelected(mSelected);
        }
    }

    /**
     * Every fragment gets the same range, including pages not currently visible.
     */
    private void refreshFragmentData(String startTime,String endTime) {
        if (mFragments!=null&&!mFragments.isEmpty()){
            for (CaptureFragmentV523 mFragment : mFragments) {
                mFragment.refreshData(startTime,endTime);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK triggers the reset and reload; other results are
        // ignored.
        if (11 == requestCode){
            if (resultCode==RESULT_OK){
                setSelected(false);
                refreshFragmentData(mStartTime,mEndTime);
            }
        }
    }

    /**
     * Must run before init, which uses every view looked up here.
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
     * Page count, titles and fragments all come from the activity's shared lists, so mTitles and
     * mFragments must stay the same length.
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
    }

    /**
     * Stores the list reference as given and shows num unchanged, without deriving it from the
     * list size; num 3 shows "已选择3张照片".
     */
    public void setSelectedImages(List<ImageInfo> list,int num){
        tv_num.setText("已选择"+num+"张照片");
        mSubjectsItems=list;

    }

    /**
     * Starts the screen with no extras; classrooms are loaded inside onCreate.
     */
    public static void enterIn(Activity context) {
        context.startActivity(new Intent(context,CaptureActivityV523.class));
    }
}
