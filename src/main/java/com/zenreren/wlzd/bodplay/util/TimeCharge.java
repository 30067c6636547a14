/*
 * Counts elapsed viewing time in 10-second ticks posted to a Handler. After each tick it saves the
 * running total in milliseconds to SharedPreferences, so the count survives a restart. Each time
 * the total reaches a multiple of timeInterval (300000 ms, five minutes), the TimeUpdate callback
 * gets the total and the count starts again at zero. start() begins ticking, pause() drops the
 * pending tick without clearing the count, and resetTimeCount() zeroes both memory and storage.
 */
package com.zenreren.wlzd.bodplay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenreren.wlzd.bodplay.common.WLZDConstDefine;
import com.socks.library.KLog;

public class TimeCharge {
    private TimeUpdate mTimeUpdate;
    private int mseeTime = 0;
    private final int UPDATE_TIME_COUNT = 0;
    private int timeInterval = 300000;
    private Context mContext;
    private static final String TAG = "TimeCharge";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mseeTime = mseeTime + 10000;
            // Starting from zero, the 30th tick brings mseeTime to 300000, so updateTime(300000)
            // fires and the count drops back to 0.
            if (mseeTime % timeInterval == 0) { //到了可以计时的间隔了
                mTimeUpdate.updateTime(mseeTime);
                mseeTime = 0;
            }
            SharedPreferencesUtils.getInstance(mContext).putInt(WLZDConstDefine.TIME_TOTAL, mseeTime);
            mHandler.sendEmptyMessageDelayed(UPDATE_TIME_COUNT, 10000);
            KLog.i(TAG, mseeTime);
        }
    };

    public interface TimeUpdate {
        void updateTime(int totalTime);
    }

    public TimeCharge(TimeUpdate updateCallback, Context context) {
        this.mTimeUpdate = updateCallback;
        this.mContext = context;
        // Resumes from the stored total, so ticks keep counting toward the same five-minute
        // boundary.
        mseeTime = SharedPreferencesUtils.getInstance(context).getInt(WLZDConstDefine.TIME_TOTAL, 0);
    }

    public void start() {
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_COUNT, 10000);
    }

    public void stopTimeCount() {
        mHandler.removeMessages(UPDATE_TIME_COUNT);
        mHandler=null;
    }

    public void pause() {
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_TIME_COUNT);
        }
    }

    public void resetTimeCount() {
        mseeTime = 0;

        SharedPreferencesUtils.getInstance(mContext).putInt(WLZDConstDefine.TIME_TOTAL, 0);
    }

    public int getTime() {
        // Converts milliseconds to whole seconds, so 250000 becomes 250.
        return mseeTime / 1000;
    }
}
