/*
 * Shows one preview image in a zoomable PhotoView, loading its large-image URL through Glide into
 * a custom target kept on the holder, so the next bind of the same recycled holder can cancel a
 * load still in flight.
 */
package com.zenreren.common.v523.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

public class PreViewPhotoBinderV523 extends ItemViewBinder<ImageInfo, PreViewPhotoBinderV523.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final PhotoView pv;
        /**
         * Last request issued for this holder; null until the first bind.
         */
        private SimpleTarget<Drawable> target;

        ViewHolder(View view) {
            super(view);
            pv = (PhotoView) view.findViewById(R.id.pv);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_preview_photo, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ImageInfo imageInfo) {

        // The drawable is applied by hand in the callback rather than loaded straight into the
        // view. Any earlier load for this holder is cleared and the view emptied first.
        if (holder.target != null) {
            Glide.with(holder.itemView.getContext()).clear(holder.target);
        }
        holder.pv.setImageDrawable(null);
        // Glide's into returns the target it was given, so the stored reference is the callback
        // defined here.
        holder.target = Glide.with(holder.itemView.getContext()).load(imageInfo.getBigImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The callback writes straight into the holder's view. That is why a stale request
                // must be cleared first: otherwise an earlier image could arrive after a rebind
                // and overwrite the current one.
                holder.pv.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the error drawable, if any, replaces the view's image.
                super.onLoadFailed(errorDrawable);
                holder.pv.setImageDrawable(errorDrawable);
            }
        });
    }
}
