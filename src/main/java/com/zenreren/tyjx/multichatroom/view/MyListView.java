/*
 * A list whose header is hidden above the first row by a negative top padding equal to the
 * header's measured height. onScroll keeps the first visible position, and the touch code checks
 * it before it records a start Y. One third of the finger travel becomes header padding, and the
 * state moves between pull and release. Letting go past the header height switches the state to
 * REFRESHING and calls onRefresh. Only onRefreshComplete leaves REFRESHING, so the owner must call
 * it afterwards.
 */
package com.zenreren.tyjx.multichatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenreren.tyjx.multichatroom.R;

/**
 * 下拉加载更早消息的列表：在顶部下拉超过头部高度后松手，显示加载中并回调 onRefresh，
 * 加载完调用 onRefreshComplete 收起头部。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    private static final int RATIO = 3;

    private View headView;
    private TextView tipsTextView;
    private ProgressBar progressBar;
    private int headContentHeight;
    private int state = DONE;
    private boolean isRecored;
    private int startY;
    private int firstItemIndex;
    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = LayoutInflater.from(context).inflate(R.layout.head, this, false);
        tipsTextView = headView.findViewById(R.id.head_tipsTextView);
        progressBar = headView.findViewById(R.id.head_progressBar);
        // Passing 0 for both specs means UNSPECIFIED, which gives the header's natural height
        // before the list lays it out.
        headView.measure(0, 0);
        headContentHeight = headView.getMeasuredHeight();
        headView.setPadding(0, -headContentHeight, 0, 0);
        // Passing false for isSelectable keeps the header from acting as a clickable row.
        addHeaderView(headView, null, false);
        setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        state = DONE;
        changeHeaderView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A start point is taken only while the header row is the first visible item. A
                // pull that begins lower in the list is therefore recorded by a later MOVE, once
                // the top is reached.
                if (firstItemIndex == 0 && !isRecored) {
                    isRecored = true;
                    startY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                if (!isRecored && firstItemIndex == 0) {
                    isRecored = true;
                    startY = tempY;
                }
                if (state != REFRESHING && isRecored) {
                    // Example: with a 60 px header, a 150 px drag gives an offset of 50, a padding
                    // of -10 and PULL_TO_REFRESH. A 180 px drag gives 60, a padding of 0 and
                    // RELEASE_TO_REFRESH.
                    int offset = (tempY - startY) / RATIO;
                    // Moving up gives an offset of 0 or less, which leaves the header and the
                    // state as they were.
                    if (offset > 0) {
                        state = offset >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        headView.setPadding(0, offset - headContentHeight, 0, 0);
                        tipsTextView.setText(state == RELEASE_TO_REFRESH ? "松开加载" : "下拉加载更多");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    changeHeaderView();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else if (state == PULL_TO_REFRESH) {
                    state = DONE;
                    changeHeaderView();
                }
                // Clearing the flag makes the next gesture take a fresh start point.
                isRecored = false;
                break;
            default:
                break;
        }
        // The event still reaches ListView, so normal scrolling keeps working during a pull.
        return super.onTouchEvent(event);
    }

    private void changeHeaderView() {
        if (state == REFRESHING) {
            headView.setPadding(0, 0, 0, 0);
            progressBar.setVisibility(View.VISIBLE);
            tipsTextView.setText("正在加载...");
        } else {
            headView.setPadding(0, -headContentHeight, 0, 0);
            progressBar.setVisibility(View.GONE);
            tipsTextView.setText("下拉加载更多");
        }
    }
}
