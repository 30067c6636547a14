/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the base of receivers.
 * It knows its group (and so the shared GroupValue), sends its own events to the video view and
 * offers the usual play requests (pause, resume, seek, stop, reset, retry, replay, play). */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;

public abstract class BaseReceiver implements IReceiver {

    private final Context mContext;
    private IReceiverGroup mReceiverGroup;
    private OnReceiverEventListener mOnReceiverEventListener;
    private PlayerStateGetter mStateGetter;
    private String mKey;

    public BaseReceiver(Context context) {
        mContext = context;
    }

    @Override
    public final void bindGroup(IReceiverGroup receiverGroup) {
        mReceiverGroup = receiverGroup;
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener listener) {
        mOnReceiverEventListener = listener;
    }

    @Override
    public final void bindStateGetter(PlayerStateGetter stateGetter) {
        mStateGetter = stateGetter;
    }

    protected final PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter;
    }

    protected final GroupValue getGroupValue() {
        return mReceiverGroup == null ? null : mReceiverGroup.getGroupValue();
    }

    protected final Context getContext() {
        return mContext;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    /** Sends an event of this receiver to the video view. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mOnReceiverEventListener != null) {
            mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    /** Sends a private event straight to the receiver registered under key, returning its answer. */
    protected final Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        if (mReceiverGroup == null || key == null) {
            return null;
        }
        IReceiver receiver = mReceiverGroup.getReceiver(key);
        return receiver == null ? null : receiver.onPrivateEvent(eventCode, bundle);
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    protected final void requestStop(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP, bundle);
    }

    protected final void requestReset(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESET, bundle);
    }

    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }

    protected final void requestPlayDataSource(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE, bundle);
    }

    @Override
    public final void setKey(String key) {
        mKey = key;
    }

    @Override
    public final String getKey() {
        return mKey;
    }

    /** A tag for logging: the key, or the class name before the receiver is added. */
    public Object getTag() {
        return mKey != null ? mKey : getClass().getSimpleName();
    }
}
