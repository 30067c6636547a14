/*
 * Ties the visibility of the whole cover to the "update_record_time" group value: a non-empty
 * String is shown as text, and anything else hides the cover. On bind, the view is found first,
 * then the current value is applied, then the listener is registered. setRecordTime writes to the
 * text view, so the lookup has to come before it. Unbinding removes the listener again.
 */
package com.zenreren.common.v523.ijk.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.zenreren.ijkvideoviewlib.R;

/**
 * Shows the running recording time over the video. The time comes through the group value
 * "update_record_time"; an empty value means no recording and hides the mark.
 */
public class RecordCoverV523 extends BaseCover {

    private TextView mTvRecordTime;

    /**
     * Filtered to the single key. A value that is not a String is treated as null, which hides the
     * cover.
     */
    private final IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"update_record_time"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            setRecordTime(value instanceof String ? (String) value : null);
        }
    };

    public RecordCoverV523(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mTvRecordTime = findViewById(R.id.tv_record_time);
        // Applies the value already stored, so a recording that began before the cover was bound
        // shows at once.
        setRecordTime(getGroupValue().getString("update_record_time"));
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Without this the group would keep calling the listener on a cover that is no longer
        // bound.
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
    }

    private void setRecordTime(String time) {
        // Both null and "" clear the text and hide the cover.
        if (TextUtils.isEmpty(time)) {
            mTvRecordTime.setText("");
            setCoverVisibility(View.GONE);
        } else {
            mTvRecordTime.setText(time);
            setCoverVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_record_cover_v523, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(1);
    }
}
