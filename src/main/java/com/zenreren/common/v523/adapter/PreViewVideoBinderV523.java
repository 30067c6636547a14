/*
 * Binds video entries shown as pages of a ViewPager2, each with a thumbnail box sized to the
 * screen width and a play icon. A single playing page is tracked in mPlayPosition, where -1 means
 * none. Tapping a thumbnail records that page and hands its holder to OnListListener.playItem.
 * Switching to another page stops the shared ListPlayer, clears the record and posts a full
 * refresh, so every page shows its icon again. getCurrentHolder lets callers find the holder of
 * the playing page.
 */
package com.zenreren.common.v523.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.zenreren.common.v523.ijk.play.ListPlayer;
import com.zenreren.common.v523.ijk.utils.PUtil;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

public class PreViewVideoBinderV523 extends ItemViewBinder<ImageInfo, PreViewVideoBinderV523.ViewHolder> {

    private final ViewPager2 mViewPager2;
    /**
     * Box width in pixels: screen width less 12dp. On a 1080px screen where 12dp converts to 36px,
     * this gives 1044px, and updateWH then sets the height to 1044 * 9 / 16 = 587 after integer
     * division.
     */
    private int mScreenUseW;
    private final Context mContext;
    private int mPlayPosition = -1;
    private OnListListener onListListener;

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    public interface OnListListener {
        void playItem(ViewHolder viewHolder, ImageInfo videoItem, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout layoutContainer;
        public RelativeLayout layoutBox;
        View albumLayout;
        ImageView albumImage;
        ImageView playIcon;

        ViewHolder(View view) {
            super(view);
            layoutContainer = view.findViewById(R.id.layoutContainer);
            layoutBox = view.findViewById(R.id.layBox);
            albumLayout = view.findViewById(R.id.album_layout);
            albumImage = view.findViewById(R.id.albumImage);
            playIcon = view.findViewById(R.id.playIcon);
        }
    }

    public PreViewVideoBinderV523(Context context, ViewPager2 viewPager2) {
        this.mContext = context;
        mViewPager2 = viewPager2;
        mScreenUseW = PUtil.getScreenW(mContext) - PUtil.dip2px(mContext, 12.0F);
        init();
    }

    private void init() {
        this.mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Re-selecting the playing page keeps playback running; selecting any other page
                // stops it.
                if (mPlayPosition != position) {
                    ListPlayer.get(mContext).stop();
                    // The refresh is posted, so it runs after this callback returns. mPlayPosition
                    // is reset right away, so when the refresh runs, every page binds with its
                    // play icon visible and an emptied container.
                    mViewPager2.post(new Runnable() {
                        @Override
                        public void run() {
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                    mPlayPosition = -1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_preview_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ImageInfo videoItem) {
        updateWH(holder);
        Glide.with(mContext).load(videoItem.getBigImageUrl()).into(holder.albumImage);
        // Removes whatever a previous bind or playItem left in the container of this recycled
        // holder.
        holder.layoutContainer.removeAllViews();
        holder.playIcon.setVisibility(mPlayPosition == getPosition(holder) ? View.GONE : View.VISIBLE);

        // The click handler is attached only if a listener exists at bind time; a listener set
        // later reaches a row only once that row is bound again.
        if (onListListener != null) {
            holder.albumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinding the previously playing row restores its play icon and empties its
                    // container before the new row is marked.
                    if (mPlayPosition >= 0) {
                        getAdapter().notifyItemChanged(mPlayPosition);
                    }
                    holder.playIcon.setVisibility(View.GONE);
                    mPlayPosition = getPosition(holder);

                    onListListener.playItem(holder, videoItem, getPosition(holder));
                }
            });
        }

    }

    private void updateWH(ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.layoutBox.getLayoutParams();
        layoutParams.width = mScreenUseW;
        layoutParams.height = mScreenUseW * 9 / 16;
        holder.layoutBox.setLayoutParams(layoutParams);
    }


    public ViewHolder getCurrentHolder() {
        // With no page playing there is no holder to look up.
        if (mPlayPosition < 0) {
            return null;
        }
        return getItemHolder(mPlayPosition);
    }

    /**
     * Reads the holder from the RecyclerView that ViewPager2 keeps as its first child. Returns
     * null when no holder is attached at that position, as after it scrolled away, or when the
     * holder is of another type.
     */
    private ViewHolder getItemHolder(int pos) {
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) mViewPager2.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        if (viewHolder == null || !(viewHolder instanceof ViewHolder)) {
            return null;
        }
        return (ViewHolder) viewHolder;
    }
}
