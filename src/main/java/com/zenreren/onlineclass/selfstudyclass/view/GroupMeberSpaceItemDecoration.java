/*
 * Gives each cell of a RecyclerView grid 8 dp of spacing: half on each side, so neighbouring cells
 * end up 8 dp apart, the full 8 dp above, and nothing below.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Even spacing around the member cells of the group info grid.
 */
public class GroupMeberSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted from dp to pixels once, when the decoration is created.
     */
    private final int mSpace = SizeUtils.dp2px(8);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = mSpace / 2;
        outRect.right = mSpace / 2;
        outRect.top = mSpace;
        outRect.bottom = 0;
    }
}
