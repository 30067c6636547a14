/*
 * Shows the images chosen for a comment, each loaded from a local file path through Glide. When
 * the type is 0, an extra add cell follows them. Image rows report taps and long presses by
 * adapter position to the OnItemClickListener, and report their delete badge with the file path to
 * the IdeleteCallback. The add cell only calls addPhotoCallback. The adapter keeps a reference to
 * the caller's list, so the caller's changes show once the adapter is notified.
 */
package com.zenreren.wlzd.bodplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.themetalk.common.OnItemClickListener;
import com.zenreren.wlzd.bodplay.R;

import java.io.File;
import java.util.List;

/**
 * 图片评论里已选图片的横向列表。type 为 0 时末尾多一个“添加图片”格子。
 * 点图片预览，点删除角标删除，点添加格子选图。
 */
public class ImageCommentAdapter extends RecyclerView.Adapter<ImageCommentAdapter.ViewHolder> {
    private final int mType;
    private final List<String> mImageUrls;
    /**
     * May be null: each click path checks it, so with no callback, delete and add taps do nothing.
     */
    private final IdeleteCallback mIdeleteCallback;
    private OnItemClickListener mOnItemClickListener;

    public ImageCommentAdapter(int type, List<String> imageUrls, IdeleteCallback ideleteCallback) {
        this.mType = type;
        this.mImageUrls = imageUrls;
        this.mIdeleteCallback = ideleteCallback;
    }

    /**
     * deleteCallback receives the exact path string bound to the tapped row, so the owner can find
     * and remove that entry from its list.
     */
    public interface IdeleteCallback {
        void deleteCallback(String filename);

        void addPhotoCallback();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The add cell sits one past the last image: with three images and type 0 it is position 3.
     * For any other type no position qualifies.
     */
    private boolean isAddCell(int position) {
        return mType == 0 && position == mImageUrls.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Image rows and the add cell share one layout, so each bind path sets the badge
        // visibility and the listeners itself. Otherwise a recycled view would keep settings from
        // its previous use.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_add_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.drawable.talk_add_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIdeleteCallback != null) {
                        mIdeleteCallback.addPhotoCallback();
                    }
                }
            });
            // Removes a long-click listener that a recycled image row may have left, because the
            // add cell has no long-press action.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Captured per bind, so the delete badge reports the path bound here even if the list
        // changes before the tap.
        final String url = mImageUrls.get(position);
        holder.ivDelete.setVisibility(View.VISIBLE);
        Glide.with(holder.ivImage.getContext()).load(new File(url)).into(holder.ivImage);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdeleteCallback != null) {
                    mIdeleteCallback.deleteCallback(url);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not bind time, so it stays right after
                    // rows above it were inserted or removed. It can be -1 (NO_POSITION) while the
                    // row is being removed.
                    mOnItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Image count plus one add cell for type 0: three images give four rows, and an empty list
        // still shows the add cell.
        return mImageUrls.size() + (mType == 0 ? 1 : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.si_image);
            ivDelete = itemView.findViewById(R.id.iv_delete_image);
        }
    }
}
