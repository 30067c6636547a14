/*
 * Receives JPush SDK events for the app. Only custom messages cause work: a message carrying extra
 * data is serialized with Gson and rebroadcast under the action "LiveNewMsg" for the rest of the
 * app to pick up. Every other callback only writes a log line. A helper turns a URI's query into a
 * map holding a schedule id and a course type.
 */
package com.zenreren.onlinecloudclass.v522.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;

import java.util.HashMap;

public class JpushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JpushReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage]:" + customMessage);
        //自定义消息不展示，带附加数据时转发为广播
        if (!TextUtils.isEmpty(customMessage.extra)) {
            Intent intent = new Intent();
            intent.setAction("LiveNewMsg");
            intent.putExtra("notification_jiguang", new Gson().toJson(customMessage));
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived]:" + message);
    }


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened]:" + message);

    }

    /**
     * Reads the query parameters "S.SCHEDULE_ID" and "i.COURSE_TYPE" and stores them under the
     * keys without their prefixes. A missing parameter is stored as null. For example, a URI whose
     * query is S.SCHEDULE_ID=12&i.COURSE_TYPE=2 gives SCHEDULE_ID=12 and COURSE_TYPE=2.
     */
    public HashMap<String, String> extractValuesFromQuery(String query) {
        Uri uri = Uri.parse(query);
        String scheduleId = uri.getQueryParameter("S.SCHEDULE_ID");
        String courseType = uri.getQueryParameter("i.COURSE_TYPE");

        HashMap<String, String> results = new HashMap<>();
        results.put("SCHEDULE_ID", scheduleId);
        results.put("COURSE_TYPE", courseType);
        return results;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived]:" + message);

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        // The tapped button's extra is read from the key the SDK uses for notification action
        // extras and is only logged.
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏上的按钮:" + nActionExtra);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister]:" + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected]:" + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult]:" + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onTagOperatorResult]:" + jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onAliasOperatorResult]:" + jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onCheckTagOperatorResult]:" + jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onMobileNumberOperatorResult]:" + jPushMessage);
    }

}
