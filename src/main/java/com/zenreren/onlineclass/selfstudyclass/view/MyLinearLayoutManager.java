package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that measures every row when the list is measured and reports the total
 * content height (rows with their margins) to the callback, so a parent of fixed height can be
 * sized to the list. The height is reported only when it changes, so a parent that resizes itself
 * in the callback does not start a new measure pass each time.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public interface Callback {
        void calHeight(int totalHeight);
    }

    private Callback callback;
    private int mLastHeight = -1;

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        if (state.isPreLayout()) {
            return;
        }
        int totalHeight = 0;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(unspecified,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(child);
        }
        totalHeight += getPaddingTop() + getPaddingBottom();
        if (totalHeight != mLastHeight) {
            mLastHeight = totalHeight;
            if (callback != null) {
                callback.calHeight(totalHeight);
            }
        }
    }
}
