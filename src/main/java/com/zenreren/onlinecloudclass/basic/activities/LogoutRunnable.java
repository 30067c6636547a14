package com.zenreren.onlinecloudclass.basic.activities;

import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

/**
 * Runs the same logout steps as the token-expiry exit path, in order: clear VIP state, stop push
 * receiving, then close every Personalset activity and this one's stack (MainActivity or MainActivity2).
 */
class LogoutRunnable implements Runnable {
    final FrameWorkBaseActivity activity;

    LogoutRunnable(FrameWorkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 清空是否VIP
        QueryIsVip.getInstence().setVip(false);
        // 停止MQTT推送
        ZmqReceive.getInstance(activity).stopReceive();
        // 清空Activity栈
        Personalset.finishAll();
        activity.removeALLActivity();
    }
}
