/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the base of internal
 * players. It keeps the play state and passes the events a player submits to its listeners.
 * Snapshot, recording and mute are optional features; players that have them override the
 * methods (the base versions do nothing). mSuperContainer is the video view's container, for
 * players that add their own render view. */
package com.kk.taurus.playerbase.player;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

public abstract class BaseInternalPlayer implements IPlayer {

    protected FrameLayout mSuperContainer;

    private int mCurrentState = STATE_IDLE;
    private int mBufferPercentage;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public final void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public final void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    public void setSuperContainer(FrameLayout superContainer) {
        mSuperContainer = superContainer;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    protected final void submitBufferingUpdate(int bufferPercentage, Bundle extra) {
        mBufferPercentage = bufferPercentage;
        Bundle bundle = extra != null ? extra : BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, bufferPercentage);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_UPDATE, bundle);
    }

    protected final void updateStatus(int status) {
        mCurrentState = status;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, status);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    @Override
    public int getState() {
        return mCurrentState;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /** Saves a snapshot of the current frame. */
    public void saveCurImage(String path) {
    }

    public boolean isRecord() {
        return false;
    }

    /** Starts recording the stream into path (or stops, for players that toggle). */
    public void recordVideo(String path) {
    }

    public void stopRecord() {
    }

    public void setMute(boolean mute) {
    }
}
