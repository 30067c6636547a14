/*
 * Keeps one shared player: a BaseVideoView and its ReceiverGroup, built once on the application
 * context, so the same view and covers can move from row to row with attachContainer. Covers raise
 * event codes, and the event handler turns back and toggle-screen codes into OnHandleListener
 * calls; when no listener is set, back falls back to Activity.onBackPressed. Playback, mute,
 * snapshot and recording calls pass straight to the video view. get reuses the shared instance,
 * while getNewInstance and destroy tear it down.
 */
package com.zenreren.common.v523.ijk.play;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.zenreren.common.v523.ijk.cover.GestureCover;
import com.zenreren.onlinecloudclass.v523.util.DaniuCapUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one video player of a list: a single video view that is moved into the container of the
 * row being played. Covers are added by key; their back and full-screen requests go to the
 * OnHandleListener. Snapshots and recordings are saved where DaniuCapUtil lists them
 * (我的截图, 我的录像), named as it parses them.
 */
public class ListPlayer {

    private static ListPlayer instance;

    private final Context mContext;
    private final BaseVideoView mVideoView;
    private final ReceiverGroup mReceiverGroup;
    private OnHandleListener mOnHandleListener;
    private Activity mActivity;

    private ListPlayer(Context context) {
        // The long-lived view is built on the application context so it does not hold on to a
        // screen's Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mVideoView = new BaseVideoView(mContext);
        mReceiverGroup = new ReceiverGroup();
        mVideoView.setReceiverGroup(mReceiverGroup);
        mVideoView.setEventHandler(new OnVideoViewEventHandler() {
            @Override
            public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
                // The super call comes first so the default handling of the framework's own
                // request codes still runs.
                super.onAssistHandle(videoView, eventCode, bundle);
                if (eventCode == DataInter.EVENT_CODE_REQUEST_BACK) {
                    if (mOnHandleListener != null) {
                        mOnHandleListener.onBack();
                    } else if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                } else if (eventCode == DataInter.EVENT_CODE_REQUEST_TOGGLE_SCREEN && mOnHandleListener != null) {
                    mOnHandleListener.onToggleScreen();
                }
            }
        });
    }

    /**
     * Only the first caller's context is used; later calls return the existing player and ignore
     * their context.
     */
    public static synchronized ListPlayer get(Context context) {
        if (instance == null) {
            instance = new ListPlayer(context);
        }
        return instance;
    }

    /** Drops the current player and makes a fresh one. */
    public static synchronized ListPlayer getNewInstance(Context context) {
        if (instance != null) {
            // The old player is stopped and detached from its container before the new one
            // replaces it.
            instance.destroy();
        }
        instance = new ListPlayer(context);
        return instance;
    }

    /**
     * Sets up the standard covers: 0 none, 1 or more adds the gesture cover.
     */
    public void setReceiverConfigState(Context context, int state) {
        // A state of 1 or more adds the cover only if none exists under the key, so repeated calls
        // keep the existing cover. 0 removes it, and a negative state changes nothing.
        if (state >= 1 && mReceiverGroup.getReceiver("gesture_cover") == null) {
            mReceiverGroup.addReceiver("gesture_cover", new GestureCover(context));
        } else if (state == 0) {
            mReceiverGroup.removeReceiver("gesture_cover");
        }
    }

    public void addReceiver(String key, IReceiver receiver) {
        mReceiverGroup.addReceiver(key, receiver);
    }

    public void removeReceiver(String key) {
        mReceiverGroup.removeReceiver(key);
    }

    public void updateGroupValue(String key, Object value) {
        // Covers subscribed to the key are told of the change; for example, RecordCoverV523 reacts
        // to "update_record_time".
        mReceiverGroup.getGroupValue().putObject(key, value);
    }

    public void updateGroupValue(String key, boolean value) {
        mReceiverGroup.getGroupValue().putBoolean(key, value);
    }

    public void updateGroupValue(String key, String value) {
        mReceiverGroup.getGroupValue().putString(key, value);
    }

    public void setOnHandleListener(OnHandleListener listener) {
        mOnHandleListener = listener;
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    /** Same as attachContainer(container, true). */
    public void attachContainer(ViewGroup container) {
        attachContainer(container, true);
    }

    /** Moves the video view into container, filling it. */
    public void attachContainer(ViewGroup container, boolean updateRender) {
        ViewParent parent = mVideoView.getParent();
        // When the view is already in this container, the early return avoids a needless remove
        // and re-add.
        if (parent == container) {
            return;
        }
        // A view can have only one parent, and addView throws if it still has one, so the view is
        // detached first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mVideoView);
        }
        container.addView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void play(DataSource dataSource) {
        mVideoView.setDataSource(dataSource);
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void resume() {
        mVideoView.resume();
    }

    public void stop() {
        mVideoView.stop();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public boolean isInPlaybackState() {
        return mVideoView.isInPlaybackState();
    }

    public int getState() {
        return mVideoView.getState();
    }

    public void mute(boolean mute) {
        mVideoView.setMute(mute);
    }

    /** Saves the current frame as dn_name_yyyyMMdd_HHmmss.png in the captures folder DaniuCapUtil lists. */
    public void saveCurImage(String name) {
        mVideoView.saveCurImage(DaniuCapUtil.getOwnCacheDirectory(mContext, "daniuimage") + "/dn_" + name + "_" + now("yyyyMMdd_HHmmss") + ".png");
    }

    public boolean isRecordLive() {
        return mVideoView.isRecord();
    }

    /** Starts recording to yyyy-MM-dd_HHmmss.mp4 in the classroom's playback folder DaniuCapUtil lists, or stops a running one. */
    public void recordVideo(String name) {
        // The same call starts or stops recording, so callers use isRecordLive to know which one
        // happened.
        if (mVideoView.isRecord()) {
            mVideoView.stopRecord();
        } else {
            File dir = new File("/sdcard/daniulive/playrec/" + name);
            // Creates the per-name folder and any missing parents before the recorder opens the
            // file.
            dir.mkdirs();
            mVideoView.recordVideo(new File(dir, now("yyyy-MM-dd_HHmmss") + ".mp4").getPath());
        }
    }

    private static String now(String pattern) {
        // A new formatter is made per call, and the fixed locale keeps the digits and format the
        // same on any device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public void destroy() {
        // Playback is stopped before the view leaves its container and the covers are removed.
        mVideoView.stopPlayback();
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mVideoView);
        }
        mReceiverGroup.clearReceivers();
        mOnHandleListener = null;
        mActivity = null;
        // Clears the shared slot only if it still points here, so destroying an older player
        // cannot drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
