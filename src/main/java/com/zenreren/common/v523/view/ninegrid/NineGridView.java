/*
 * Lays out an adapter's pictures as a three-column grid, or as one larger picture when there is
 * only one. setAdapter builds an ImageView per item, capped at MAX_SIZE, loads each big image URL
 * with Glide and forwards taps with the item's index. onMeasure stores the cell or single-image
 * size in fields that onLayout reads, so layout depends on a prior measure pass.
 */
package com.zenreren.common.v523.view.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows up to getMaxSize() images of a NineGridViewAdapter in a grid of three columns (a lone
 * image larger, shaped by the adapter) and passes taps to the adapter.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int GRID_SPACING_DP = 4;

    private NineGridViewAdapter mAdapter;
    private int mCellSize;
    private int mSingleWidth;
    private int mSingleHeight;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Items past the ninth get no view, but the click handler still receives the full list, so
        // indexes match the adapter's list.
        int count = Math.min(infos.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each listener captures its own position.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(infos.get(i).getBigImageUrl()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
        }
        requestLayout();
    }

    private int spacing() {
        // Converts the 4 dp gap to pixels, rounding to nearest: at density 2.5 that is 4 * 2.5 +
        // 0.5 = 10.5, giving 10 px.
        return (int) (GRID_SPACING_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            // A lone image takes two thirds of the inner width. For example, 900 px gives 600 px
            // wide, then 800 px tall if portrait or 450 px tall otherwise.
            mSingleWidth = width * 2 / 3;
            boolean portrait = mAdapter != null && mAdapter.isPortraitScale();
            mSingleHeight = portrait ? mSingleWidth * 4 / 3 : mSingleWidth * 3 / 4;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(mSingleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mSingleHeight, MeasureSpec.EXACTLY));
            height = mSingleHeight;
        } else if (count > 1) {
            // Three cells and two gaps fill the inner width: 900 px with a 10 px gap gives (900 -
            // 20) / 3 = 293 px cells.
            mCellSize = (width - spacing() * 2) / 3;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY));
            }
            // Ceiling division into rows of three: 4 images give (4 + 2) / 3 = 2 rows.
            int rows = (count + 2) / 3;
            height = rows * mCellSize + (rows - 1) * spacing();
        }
        // With no children, the height is only the vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Column and row come from i % 3 and i / 3. A single child sits at the padding corner
            // at its own measured size.
            int left = getPaddingLeft() + (count == 1 ? 0 : (i % 3) * (mCellSize + spacing()));
            int top = getPaddingTop() + (count == 1 ? 0 : (i / 3) * (mCellSize + spacing()));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
