/*
 * Hosts photo cells built by an Adapter and delegates sizing and placement to a pluggable
 * LayoutManager, which defaults to a nine-grid with no gap. setAdapter links the adapter back to
 * this view, so the adapter's notifyDataSetChanged can trigger rebuild. rebuild discards all cells
 * and creates and binds a fresh ViewHolder per item, with no holder reused between rebuilds. A
 * shared Glide-backed ImageLoader is offered for cells to load their images.
 */
package com.zenreren.common.v523.view.photoContent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenreren.common.v523.view.photoContent.layoutmanager.NineGridLayoutManager;

/**
 * A grid of photo cells filled from an Adapter (like a small RecyclerView without scrolling):
 * every change rebuilds the cells, and a LayoutManager places them.
 */
public class PhotoContents extends ViewGroup {

    /**
     * One static loader serves every instance; it holds no fields, so sharing it carries no
     * per-view state.
     */
    private static final ImageLoader IMAGE_LOADER = new ImageLoader() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    private Adapter mAdapter;
    private LayoutManager mLayoutManager;

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoContents(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutManager = new NineGridLayoutManager(0);
    }

    /**
     * Loads an image (a URL or a local path) into a cell.
     */
    public static ImageLoader getImageLoader() {
        return IMAGE_LOADER;
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        // Detaches the old adapter first, so its notifyDataSetChanged no longer rebuilds this
        // view.
        if (mAdapter != null) {
            mAdapter.mHost = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mHost = this;
        }
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Only a new layout is requested. Existing cells are kept and are measured by the new
        // manager on the next pass.
        mLayoutManager = layoutManager;
        requestLayout();
    }

    void rebuild() {
        removeAllViews();
        if (mAdapter != null) {
            int count = mAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // Each item gets a newly created holder, bound once to its position. The view type
                // lets subclasses create different cell views.
                ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
                mAdapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The manager returns width then height, and must measure every child here because
        // onLayout relies on their measured sizes.
        int[] size = mLayoutManager.onMeasure(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLayoutManager.onLayout(this);
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /**
     * Measures and places the cells of a PhotoContents.
     */
    public abstract static class LayoutManager {
        /**
         * Measures every child and returns the grid's own width and height.
         */
        public abstract int[] onMeasure(PhotoContents parent, int widthMeasureSpec, int heightMeasureSpec);

        /**
         * Lays out every (already measured) child.
         */
        public abstract void onLayout(PhotoContents parent);
    }

    public abstract static class Adapter {
        /**
         * Points to the view currently showing this adapter, or null. Only setAdapter sets or
         * clears it.
         */
        PhotoContents mHost;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mHost != null) {
                mHost.rebuild();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
