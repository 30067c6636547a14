/*
 * Builds a progress bar and a text view in code, one over the other in the centre. The single
 * mErrorType value decides which of them, and the layout itself, are visible. A tap only does
 * something in the two error states: it first switches to loading and then calls the listener
 * given to setOnLayoutClickListener.
 */
package com.zenreren.base.authentication.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 空数据/错误布局: setErrorType picks what it shows — 1 loading, 2 network error (tap to reload),
 * 3 hidden, 4 loading failed (tap to reload), 5 no data. The click listener runs when an error state
 * is tapped.
 */
public class EmptyLayout extends FrameLayout {
    public static final int NETWORK_LOADING = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int HIDE_LAYOUT = 3;
    public static final int LOAD_FAILED = 4;
    public static final int NODATA = 5;

    private final ProgressBar mProgress;
    private final TextView mText;
    /**
     * Starts hidden. The constructor also calls setErrorType(HIDE_LAYOUT), so the children's
     * visibility matches this value.
     */
    private int mErrorType = HIDE_LAYOUT;
    private OnClickListener mListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#999999"));
        mText.setGravity(Gravity.CENTER);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole layout is the click target. Taps in the loading, hidden or no-data state, or
        // when no listener is set, are ignored.
        setOnClickListener(v -> {
            if ((mErrorType == NETWORK_ERROR || mErrorType == LOAD_FAILED) && mListener != null) {
                // Switching to loading first means a second tap during the reload is ignored,
                // because loading is not an error state.
                setErrorType(NETWORK_LOADING);
                mListener.onClick(v);
            }
        });
        setErrorType(HIDE_LAYOUT);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public int getErrorType() {
        return mErrorType;
    }

    /**
     * For example, setErrorType(5) makes the layout visible, hides the progress bar and shows the
     * text "暂无数据". Any number other than 1 to 5 shows the layout and the text but keeps the
     * previous text.
     */
    public void setErrorType(int type) {
        mErrorType = type;
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        mText.setVisibility(type == NETWORK_LOADING || type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mText.setText("网络连接失败，点击重试");
                break;
            case LOAD_FAILED:
                mText.setText("加载失败，点击重试");
                break;
            case NODATA:
                mText.setText("暂无数据");
                break;
            // Loading and hidden leave the text untouched, because the text view is gone in both
            // states.
            default:
                break;
        }
    }
}
