/*
 * Keeps the open page in a static field for outside access.
 */
package com.zenreren.tyjx.multichatroom.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 独立的聊天室页面；instance 指向当前打开的页面，直播结束时由直播页关闭。
 */
public class RoomChatActivity extends AppCompatActivity {
    public static RoomChatActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Compared first so that a newer page which has already replaced instance is not cleared
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
