/*
 * Shows a live screen whose player container, cl_live_play, can be switched between a portrait
 * layout and landscape full screen by tapping a single icon. initView runs after setContentView so
 * that its lookups find the icon and the root ConstraintLayout. mIsfull records the current mode.
 * Each tap flips it, swaps the icon image, requests the matching orientation, rewrites the
 * container's constraints on the root, and sets or clears the window's full-screen flag.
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

//直播间界面
public class VideoActivity extends FrameWorkBaseActivity implements View.OnClickListener {

    private ConstraintLayout mConsRoot;
    private ImageView mIvFullScreen;
    /**
     * Starts false, so the first tap takes the landscape branch.
     */
    private boolean mIsfull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_video_v523);

        initView();

    }

    private void initView() {
        // findViewById returns null if an id is missing from activity_video_v523, and the
        // setOnClickListener call below would then throw.
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mConsRoot = findViewById(R.id.mConsRoot);

        mIvFullScreen.setOnClickListener(this);


    }

    public static void enterIn(Activity activity)
    {
        Intent intent = new Intent(activity, VideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Toggles between the two modes using mIsfull as the only state. Two taps bring the icon,
     * orientation, constraints and window flag back to where they started.
     */
    private void switchfullscreen() {
        if(mIsfull) {
            //竖屏
            mIsfull = false;
            mIvFullScreen.setImageResource(R.drawable.full_v522);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // clone copies the root's current constraints, so only the connections, ratio and bias
            // set below change when applyTo writes them back.
            ConstraintSet set = new ConstraintSet();
            set.clone(mConsRoot);
            set.connect(R.id.cl_live_play, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.cl_live_play, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.cl_live_play, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.cl_live_play, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END);
            // "H,16:9" derives the height from the width. For example, a container 1080 px wide
            // becomes 1080 × 9 / 16 = 607.5 px tall, and a vertical bias of 0 pins it to the top.
            set.setDimensionRatio(R.id.cl_live_play, "H,16:9");
            set.setVerticalBias(R.id.cl_live_play, 0f);
            set.applyTo(mConsRoot);

            // Clearing FLAG_FULLSCREEN brings back the status bar that the landscape branch hid.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else  {
            //横屏
            mIsfull = true;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet set = new ConstraintSet();

            mIvFullScreen.setImageResource(R.drawable.full_return_v522);

            set.clone(mConsRoot);
            set.connect(R.id.cl_live_play, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.cl_live_play, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.cl_live_play, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.cl_live_play, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END);
            //ratio = “W,2:1”|“H,2:1”等
            set.setDimensionRatio(R.id.cl_live_play, "0");
            set.setHorizontalBias(R.id.cl_live_play,0f);
            set.applyTo(mConsRoot);

            // In landscape, FLAG_FULLSCREEN hides the status bar. The portrait branch clears it
            // again.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the full-screen icon is handled here. A click on any other view that uses this
        // listener does nothing.
        switch (view.getId()) {
            case R.id.iv_full_screen:
                switchfullscreen();
                break;
        }
    }
}
