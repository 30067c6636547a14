package com.zenreren.listenclass.v3.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.zenreren.listenclass.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the classroom screens when Wi-Fi is switched on or off (WIFI_ENABLED / WIFI_DISABLED on
 * the event bus), so they can reconnect to the teacher end.
 */
public class WifiBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WIFI_ENABLED, null));
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WIFI_DISABLED, null));
        }
    }
}
