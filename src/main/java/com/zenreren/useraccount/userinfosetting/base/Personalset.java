package com.zenreren.useraccount.userinfosetting.base;

import android.app.Activity;

import com.zenreren.useraccount.activity.AccountSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置入口: opens the account screens and keeps them, so finishAll can close them all (e.g. on
 * logout).
 */
public class Personalset {
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Opens the user's account information, read from the server at url with the given token.
     */
    public void goToUserInfoActivity(Activity activity, String url, String token, String userID) {
        AccountSettingActivity.launch(activity, url, token, userID, null);
    }

    public static synchronized void add(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭所有个人设置页面
     */
    public static void finishAll() {
        List<Activity> copy;
        synchronized (Personalset.class) {
            copy = new ArrayList<>(sActivities);
            sActivities.clear();
        }
        for (Activity a : copy) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
