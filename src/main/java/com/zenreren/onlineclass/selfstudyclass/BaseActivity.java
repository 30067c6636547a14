/*
 * Registers each activity with a shared app-wide manager when it is created and removes it when
 * destroyed. It also draws content under a transparent status bar. setDesignStyle is static so
 * other activities can apply the same styling.
 */
package com.zenreren.onlineclass.selfstudyclass;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.common.util.AppCommonManager;

/**
 * 公共Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy, so the manager holds only live activities.
        AppCommonManager.getAppManager().addActivity(this);
        setDesignStyle(this);
    }

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public static void setDesignStyle(Activity activity) {

        Window window = activity.getWindow();
        ViewGroup mContentView = (ViewGroup) window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // layout insets steady.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        mContentView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCommonManager.getAppManager().removeActivity(this);
    }

}
