/*
 * Application class that keeps a static application context and counts the activities that are
 * currently started. Lifecycle callbacks raise the count in onActivityStarted and lower it in
 * onActivityStopped, so the app counts as in the background exactly when the count is zero.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenreren.tyjx.multichatroom.activity.MyApplication;

/**
 * 应用类: keeps the application context for getAppContext() and counts started activities, so
 * isBackGround() tells whether no screen of the app is in the foreground.
 */
public class OnlinesClassApplication extends MyApplication {
    /**
     * Set in onCreate; getAppContext returns null before that runs.
     */
    private static Context sAppContext;
    private int mStartedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Kept from going below zero, so an unmatched stop cannot make the count negative.
                if (mStartedActivities > 0) {
                    mStartedActivities--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * For example, A starts (1), B starts (2) and A stops (1): still foreground. When B stops the
     * count reaches 0 and this returns true.
     */
    public boolean isBackGround() {
        return mStartedActivities == 0;
    }
}
