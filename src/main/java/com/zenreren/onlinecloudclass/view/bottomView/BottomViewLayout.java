/*
 * Holds BottomItem tabs, keeps one of them selected and reports taps by index. After the first
 * layout pass, a one-shot global layout listener tags each child with its index and gives it a
 * click listener. A tap selects that index through setSelectedPosition and then tells the
 * registered listener. removeView repeats the tagging after the next layout, so indices follow the
 * remaining children. Every child is cast to BottomItem, so this layout must hold only BottomItem
 * children.
 */
package com.zenreren.onlinecloudclass.view.bottomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class BottomViewLayout extends LinearLayout {

    private OnBottomViewLayoutListener mOnBottomViewLayoutListener;
    private int mSelectedPosition;

    public BottomViewLayout(Context context) {
        this(context, null);
    }

    public BottomViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Deferred to the first layout because, during XML inflation, the children are not yet
        // added when the constructor runs.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    BottomItem item = (BottomItem) getChildAt(i);
                    item.setTag(i);
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the index set in this same pass, so it stays correct only
                            // until the children change.
                            int position = (int) v.getTag();
                            setSelectedPosition(position);
                            if (mOnBottomViewLayoutListener != null) {
                                mOnBottomViewLayoutListener.onSelected(position);
                            }
                        }
                    });
                }
                // Removing itself makes this a one-time setup; later layout passes do not bind
                // listeners again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        this.setClipChildren(false);
    }

    public void setOnBottomViewLayoutListener(OnBottomViewLayoutListener onTabItemSelectedListener) {
        // Optional; while it is null, taps still change the selection.
        mOnBottomViewLayoutListener = onTabItemSelectedListener;
    }

    public interface OnBottomViewLayoutListener {
        void onSelected(int position);
    }

    /**
     * position must be a valid child index, because getChildAt returns null otherwise. Selection
     * is a full reset: every item is deselected, then the one at position is selected.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            BottomItem item = (BottomItem) getChildAt(i);
            item.setCusSelected(false);
        }
        BottomItem item = (BottomItem) getChildAt(mSelectedPosition);
        item.setCusSelected(true);
    }

    /**
     * show/hide msg red dot
     *
     * @param show show
     */
    public void setMessageRedDot(boolean show) {
        int itemCount = getChildCount();
        try {
            // The dot belongs to the last tab. With no children, getChildAt(-1) returns null, and
            // the resulting exception is caught and printed.
            BottomItem item = (BottomItem) getChildAt(itemCount - 1);
            item.showRedDot(show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        // Indexes the tabs again after a removal. With four tabs, removing the second one makes
        // the former index 2 tag itself 1, so taps report positions among the current children.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    BottomItem item = (BottomItem) getChildAt(i);
                    item.setTag(i);
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            setSelectedPosition(position);
                            if (mOnBottomViewLayoutListener != null) {
                                mOnBottomViewLayoutListener.onSelected(position);
                            }
                        }
                    });
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
