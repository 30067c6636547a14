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

/**
 * Shows one image page in a zoomable PhotoView.
 */
public class PreViewPhotoBinderV523 extends ItemViewBinder<ImageInfo, PreViewPhotoBinderV523.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final PhotoView pv;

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
        // view. The view changes only when a load succeeds.
        Glide.with(holder.itemView.getContext()).load(imageInfo.getBigImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.pv.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure no image is set, so the view keeps whatever it showed before.
                super.onLoadFailed(errorDrawable);
            }
        });
    }
}
