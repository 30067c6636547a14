/*
 * Measures and positions a PhotoContents' cells. onMeasure chooses the column count and cell size
 * and stores them in fields. onLayout then uses those fields to place each child at row i /
 * columns and column i % columns, so it must follow an onMeasure of the same children.
 */
package com.zenreren.common.v523.view.photoContent.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import com.zenreren.common.v523.view.photoContent.PhotoContents;

/**
 * Places the cells of a PhotoContents as a nine-grid: a single cell keeps its own layout size;
 * four cells form a 2 x 2 square; otherwise three equal square columns, as many rows as needed.
 * The gap between cells is given in dp.
 */
public class NineGridLayoutManager extends PhotoContents.LayoutManager {

    private final int mGapDp;
    private int mCellSize;
    private int mColumns;

    public NineGridLayoutManager(int gapDp) {
        mGapDp = gapDp;
    }

    private int gap(View parent) {
        return (int) (mGapDp * parent.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int[] onMeasure(PhotoContents parent, int widthMeasureSpec, int heightMeasureSpec) {
        int count = parent.getChildCount();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int padH = parent.getPaddingLeft() + parent.getPaddingRight();
        int padV = parent.getPaddingTop() + parent.getPaddingBottom();
        if (count == 0) {
            // With no cells, the width is the exact width if one is given, else only the
            // horizontal padding. The height is only the vertical padding.
            return new int[]{View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY ? width : padH, padV};
        }
        if (count == 1) {
            View child = parent.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int available = Math.max(width - padH, 0);
            // A single cell uses its positive layout width capped by the inner width, or the inner
            // width when it has none. For example, lp.width 500 with 400 px available becomes 400.
            // If no width is available, the layout width is kept.
            int cw = lp != null && lp.width > 0 ? Math.min(lp.width, available > 0 ? available : lp.width) : available;
            // Height falls back to the cell width, making a square.
            int ch = lp != null && lp.height > 0 ? lp.height : cw;
            child.measure(View.MeasureSpec.makeMeasureSpec(cw, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ch, View.MeasureSpec.EXACTLY));
            mColumns = 1;
            mCellSize = cw;
            int w = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY ? width : cw + padH;
            return new int[]{w, ch + padV};
        }
        int gap = gap(parent);
        mColumns = count == 4 ? 2 : 3;
        // Cells are a third of the inner width less two gaps even with two columns, so a four-cell
        // grid is narrower than the parent. A 320 px inner width and a 10 px gap give (320 - 20) /
        // 3 = 100 px cells.
        mCellSize = Math.max((width - padH - gap * 2) / 3, 0);
        for (int i = 0; i < count; i++) {
            parent.getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(mCellSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mCellSize, View.MeasureSpec.EXACTLY));
        }
        int rows = (count + mColumns - 1) / mColumns;
        return new int[]{width, rows * mCellSize + (rows - 1) * gap + padV};
    }

    @Override
    public void onLayout(PhotoContents parent) {
        int count = parent.getChildCount();
        int gap = gap(parent);
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Math.max keeps a zero column count, as before any measure, from dividing by zero.
            int row = i / Math.max(mColumns, 1);
            int column = i % Math.max(mColumns, 1);
            int left = parent.getPaddingLeft() + column * (mCellSize + gap);
            int top = parent.getPaddingTop() + row * (mCellSize + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
