/*
 * Base activity that lays content under a transparent status bar. When the SYSTEM_SET_EYE
 * preference is on, it also covers the window with a tinted overlay for eye protection.
 */
package com.zenreren.listenclass.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;

public class ListenclassBaseActivity extends AppCompatActivity {


    /**
     * Overlay view; it stays null until openAleterWindow runs.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDesignStyle(this);

        if (SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false)) {
            openAleterWindow();
        } else {
            closeHealthEye();
        }
    }
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        viewGroup.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);// 内容延伸到状态栏下方
        window.setStatusBarColor(Color.TRANSPARENT);// 设置状态栏颜色为透明
    }
    /**
     * 打开一个透明的window显示窗口，用于改变显示屏的颜色，达到护眼的目的
     */
    public void openAleterWindow() {
        // A match-parent FrameLayout added last to the decor view draws over all content.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup.LayoutParams layoutParamsbtn =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(frameLayout, layoutParamsbtn);
        getEyeData();
    }

    /**
     * 计算护眼遮罩显示出来的颜色
     *
     */
    private void getEyeData() {
        //护眼的数据，过滤色的基色整体比例60/80,计算各种比例
        float baseSeekBarPercent = (float) 60 / (float) 80;
        // With a ratio of 0.75 this gives alpha 135, red 57, green 52 and blue 15 after
        // truncation.
        int alpha = (int) (180 * baseSeekBarPercent);
        int red = (int) (200 - (190 * baseSeekBarPercent));
        int green = (int) (180 - (170 * baseSeekBarPercent));
        int blue = (int) (60 - (60 * baseSeekBarPercent));
        frameLayout.setBackgroundColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * 关闭护眼模式
     */
    public void closeHealthEye() {
        // Returns early when no overlay was added, as on the onCreate path.
        if (frameLayout == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeView(frameLayout);
    }
}
