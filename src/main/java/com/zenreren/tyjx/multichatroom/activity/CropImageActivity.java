/*
 * Holds only a process-wide isAutoSend flag that other code reads and writes directly.
 */
package com.zenreren.tyjx.multichatroom.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 图片裁剪页；isAutoSend 表示选好的图片是否直接发送到聊天室。
 */
public class CropImageActivity extends AppCompatActivity {
    public static boolean isAutoSend = false;
}
