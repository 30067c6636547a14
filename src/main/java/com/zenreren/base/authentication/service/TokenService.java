package com.zenreren.base.authentication.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.base.TokenManager;

/**
 * Token 校验服务：while isCheck is true it asks the server every CHECK_INTERVAL whether the current
 * token is still valid; when the server says it is not, it stops checking and tells the
 * TokenManager listeners (tokenInvalid(0)).
 */
public class TokenService extends Service {
    /** set by LoginOperate on login, cleared on logout/leaving; the loop stops when it is false */
    public static volatile boolean isCheck = false;

    private static final long CHECK_INTERVAL = 60 * 1000;

    private HandlerThread mThread;
    private Handler mHandler;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            if (!isCheck) {
                stopSelf();
                return;
            }
            int result = new LoginOperate(getApplicationContext()).checkToken();
            if (result == 0 && isCheck) {
                isCheck = false;
                TokenManager.getInstance().invalid(0);
                stopSelf();
                return;
            }
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mThread = new HandlerThread("TokenService");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mHandler.removeCallbacks(mCheck);
        mHandler.postDelayed(mCheck, CHECK_INTERVAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mThread != null) {
            mThread.quit();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
