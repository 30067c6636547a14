/*
 * Switches a player area between a portrait layout and a landscape full-screen layout when its
 * full-screen icon is tapped. onCreate removes the toolbar, inflates the layout and wires the
 * icon. onClick sends the tap to switchfullscreen, which flips mIsfull and rebuilds the
 * constraints of cl_live_play inside mConsRoot. The class is marked deprecated.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;

@Deprecated
public class VideoActivityV523 extends FrameWorkBaseActivity implements View.OnClickListener {


    private ImageView mIvFullScreen;

    /**
     * Starts false to match the portrait layout the activity opens with; each tap flips it.
     */
    private boolean mIsfull = false;
    private ConstraintLayout mConsRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_video_v523);
        initView();


    }

    private void initView() {
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mConsRoot = (ConstraintLayout) findViewById(R.id.mConsRoot);
        mIvFullScreen.setOnClickListener(this);
    }

    public static void enterIn(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, VideoActivityV523.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void switchfullscreen() {
        // Both branches first clone the current constraints, so only cl_live_play is altered. They
        // then connect it to all four parent edges before applying the set.
        if (mIsfull) {//正常屏效果设置

            mIsfull = false;
            mIvFullScreen.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.full_v522);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ConstraintSet set = new ConstraintSet();
            set.clone(mConsRoot);

            set.connect(R.id.cl_live_play, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.cl_live_play, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.cl_live_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.cl_live_play, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // With H,16:9 the height is derived from the width where the layout lets constraints
            // size the view, e.g. a 1080 px width gives 1080 × 9 / 16 = 607.5 px. Vertical bias 0
            // keeps the view at the top of the parent.
            set.setDimensionRatio(R.id.cl_live_play, "H,16:9");// 宽高比 ,横屏 H 前 W 后,竖屏 W 前  H 后
            set.setVerticalBias(R.id.cl_live_play, 0);
            set.applyTo(mConsRoot);

            // Clearing FLAG_FULLSCREEN brings the status bar back in portrait; the landscape
            // branch adds the same flag.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {//全屏效果设置
            mIsfull = true;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet set = new ConstraintSet();
            mIvFullScreen.setImageResource(com.zenreren.ijkvideoviewlib.R.drawable.full_return_v522);
            set.clone(mConsRoot);

            set.connect(R.id.cl_live_play, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.cl_live_play, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.cl_live_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.cl_live_play, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);


            // This overwrites the 16:9 ratio set by the portrait branch. Horizontal bias 0 places
            // the view against the start edge if any width is left over.
            set.setDimensionRatio(R.id.cl_live_play, "0");// 宽高比 ,横屏 H 前 W 后,竖屏 W 前  H 后
            set.setHorizontalBias(R.id.cl_live_play, 0);
            set.applyTo(mConsRoot);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_full_screen) {
            switchfullscreen();
        }
    }
}
