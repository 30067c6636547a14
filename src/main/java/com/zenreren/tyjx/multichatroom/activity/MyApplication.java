/*
 * Application class that stores itself in a static field on creation and opens the private
 * "multichatroom" preferences, so other code can reach both without a Context.
 */
package com.zenreren.tyjx.multichatroom.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天室模块的 Application：保存全局上下文和聊天账号的本地存储。
 * 应用的 Application 继承它即可。
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences("multichatroom", Context.MODE_PRIVATE);
    }

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }
}
