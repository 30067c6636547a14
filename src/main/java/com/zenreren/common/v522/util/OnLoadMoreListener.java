/*
 * Scroll listener that fires a callback when scrolling stops against an edge. onScrolled records
 * the latest horizontal delta, and every third scroll-state change checks whether motion stopped
 * after a positive delta (onLoadFirst) or a negative one (onLoadMore).
 */
package com.zenreren.common.v522.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {
    private GridLayoutManager layoutManager;
    private int itemCount;
    private int lastPosition;
    private int lastItemCount;
    private int dx = 0;
    private int lastDx = 0;
    private int status = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.dx = dx;
        this.lastDx = dx;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        status++;
        if (status == 3) {
            status = 0;

            // dx is reset to 0 after every state change, so it is still 0 here only if no
            // onScrolled call came since the previous change, while lastDx keeps the sign of the
            // last movement.
            if (dx == 0 && lastDx > 0) {//判断是否滑动最右边
                onLoadFirst();
            }

            if (dx == 0 && lastDx < 0) {//判断是否滑动到左边
                onLoadMore();
            }

        }
        dx = 0;
    }


    public abstract void onLoadMore();

    public abstract void onLoadFirst();
}
