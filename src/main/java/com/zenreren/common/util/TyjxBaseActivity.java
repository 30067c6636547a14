/*
 * Lays a full-window tinted overlay over any activity that extends this class, as an
 * eye-protection filter, and removes it again on request. On creation it registers with the
 * default EventBus and reads the stored "SYSTEM_SET_EYE" flag to pick the starting state. Later,
 * main-thread MessageEvents of type "SYSTEM_OPEN_EYE" or "SYSTEM_CLOSE_EYE" switch it at runtime.
 * openAleterWindow attaches a new FrameLayout to the decor view and getEyeData colours it, while
 * closeHealthEye detaches whatever frameLayout holds.
 */
package com.zenreren.common.util;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.common.bus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TyjxBaseActivity extends BaseAuthenticationActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Null until the first openAleterWindow call; closeHealthEye relies on it to find the overlay
     * to detach.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        EventBus.getDefault().register(this);


        // Defaults to false when the key was never stored, so the overlay starts off; on a fresh
        // activity frameLayout is still null and closeHealthEye returns at once.
        boolean isOpenEyeWindow = SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false);
        if (isOpenEyeWindow){
            openAleterWindow();
        }else {
            closeHealthEye();
        }
    }

    public void openAleterWindow() {
        // Drop any overlay that is already attached so it cannot be orphaned
        closeHealthEye();

        //在当前的界面窗口添加窗口
        ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
        frameLayout = new FrameLayout(this.getApplicationContext());

        // MATCH_PARENT for both sizes, so the overlay covers the whole window.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        decorView.addView(frameLayout, params);
        getEyeData();

    }
    private void getEyeData() {
        // Semi-transparent warm overlay for eye-protection mode
        float mAlpha = (float) 60 / 80;
        // With mAlpha = 0.75 each channel moves 75% of the way toward 10 (toward 0 for blue), and
        // the int casts truncate: R = 200 - 190*0.75 = 57, G = 180 - 170*0.75 = 52, B = 15, alpha
        // = 135 of 255.
        int hexR = (int) (200 - (200 - 10) * mAlpha);
        int hexG = (int) (180 - (180 - 10) * mAlpha);
        int hexB = (int) (60 - 60 * mAlpha);
        frameLayout.setBackgroundColor(Color.argb((int) (180 * mAlpha), hexR, hexG, hexB));
    }


    public void closeHealthEye(){
        if (frameLayout==null) return;
        ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
        decorView.removeView(frameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Paired with the register call in onCreate, so the bus stops delivering events to this
        // instance after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent messageEvent) {
        // Events that are null, have an empty type or have any other type are ignored.
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getMsgType())) {
            if (messageEvent.getMsgType().equals("SYSTEM_OPEN_EYE")) {
                openAleterWindow();
            } else if (messageEvent.getMsgType().equals("SYSTEM_CLOSE_EYE")) {
                closeHealthEye();
            }
        }
    }

}
