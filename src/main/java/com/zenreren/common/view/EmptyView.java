/*
 * Centered vertical placeholder built in code: a grey message text and a blue refresh text that
 * starts hidden. showEmpty and showError both set the message and make the view visible. They
 * differ in whether the refresh text shows and whether taps are wired to a retry listener.
 */
package com.zenreren.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder shown over an empty or failed list: showEmpty shows a message, showError a
 * "load failed, tap to retry" message whose tap calls the listener, hide removes it.
 */
public class EmptyView extends LinearLayout {

    private final TextView mTvMessage;
    private final TextView mTvRefresh;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.parseColor("#999999"));
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMessage.setGravity(Gravity.CENTER);
        addView(mTvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvRefresh = new TextView(context);
        mTvRefresh.setText("点击刷新");
        mTvRefresh.setTextColor(Color.parseColor("#2196F3"));
        mTvRefresh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Converts 12 dp of padding to pixels, enlarging the refresh text's tap area.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mTvRefresh.setPadding(pad, pad, pad, pad);
        mTvRefresh.setVisibility(GONE);
        addView(mTvRefresh, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showEmpty(String message) {
        mTvMessage.setText(message);
        mTvRefresh.setVisibility(GONE);
        // Both click listeners are cleared, so a listener left from an earlier showError no longer
        // retries.
        mTvRefresh.setOnClickListener(null);
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public void showError(final OnClickEmptyViewListener listener) {
        mTvMessage.setText("加载失败，请检查网络连接");
        mTvRefresh.setVisibility(VISIBLE);
        // One listener goes on the refresh text and on the whole view, so a tap anywhere retries.
        // A null listener makes taps do nothing.
        OnClickListener retry = v -> {
            if (listener != null) {
                listener.clickRefresh();
            }
        };
        mTvRefresh.setOnClickListener(retry);
        setOnClickListener(retry);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Only visibility changes; the message and listeners stay until the next show call.
        setVisibility(GONE);
    }

    public void setTextColor(int color) {
        mTvMessage.setTextColor(color);
    }

    public interface OnClickEmptyViewListener {
        void clickRefresh();
    }
}
