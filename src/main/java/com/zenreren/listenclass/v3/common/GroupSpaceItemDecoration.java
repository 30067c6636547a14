/*
 * Spaces items in a two-column grid: odd adapter positions get a 6dp left inset and even positions
 * a 6dp right inset, leaving a 12dp gap between the columns.
 */
package com.zenreren.listenclass.v3.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.socks.library.KLog;

/**
 * 两列分组列表的间距：奇数位置左侧留白，偶数位置右侧留白
 */
public class GroupSpaceItemDecoration extends RecyclerView.ItemDecoration {

    int delta = SizeUtils.dp2px(6);
    int padding = SizeUtils.dp2px(1);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        KLog.i(parent.getChildAdapterPosition(view) % 2);
        // A view being removed reports NO_POSITION (-1), and -1 % 2 is -1 in Java, so neither
        // branch runs and the offsets stay unchanged.
        if (parent.getChildAdapterPosition(view) % 2 == 1) {
            outRect.right = 0;
            outRect.left = delta;
        } else if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = delta;
        }
    }
}
