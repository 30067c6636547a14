package com.zenreren.onlinecloudclass.basic.activities;

import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

/**
 * Runs the same logout steps as the token-expiry exit path: clear VIP, stop ZMQ receiving, close
 * activities.
 */
class LogoutRunnable implements Runnable {
    final MainActivity activity;

    LogoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QueryIsVip.getInstence().setVip(false);
        ZmqReceive.getInstance(activity).stopReceive();
        Personalset.finishAll();
        activity.removeALLActivity();
    }
}
