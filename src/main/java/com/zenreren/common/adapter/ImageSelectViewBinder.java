/*
 * Shows picked TImage entries in a MultiType list. Each bind loads the picture file into the
 * select view with Glide and wires the delete button to hand that same TImage back to the
 * listener. The binder removes nothing itself; the listener owns the list and must update it and
 * refresh the adapter.
 */
package com.zenreren.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.ijkvideoviewlib.R;

import org.devio.takephoto.model.TImage;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/** A chosen picture (its compressed file when there is one) with a delete button. */
public class ImageSelectViewBinder extends ItemViewBinder<TImage, ImageSelectViewBinder.ViewHolder> {

    /**
     * May be null; with no listener the delete button does nothing.
     */
    private final OnClickDeleteListener onClickDeleteListener;

    public ImageSelectViewBinder(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_image_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final TImage image) {
        // Uses the compressed path and falls back to the original path only when the compressed
        // one is null; an empty compressed string is still used.
        String path = image.getCompressPath() != null ? image.getCompressPath() : image.getOriginalPath();
        // When both paths are null, no load is started for this row.
        if (path != null) {
            Glide.with(holder.itemView).load(new File(path)).into(holder.mIvSelect);
        }
        // The lambda captures this bind's image, so a recycled holder reports the image it
        // currently shows.
        holder.mIvDelete.setOnClickListener(v -> {
            if (onClickDeleteListener != null) {
                onClickDeleteListener.onClickDelete(image);
            }
        });
    }

    public interface OnClickDeleteListener {
        void onClickDelete(TImage imageSelect);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvSelect;
        ImageView mIvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
