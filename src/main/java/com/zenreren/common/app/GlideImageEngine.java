/*
 * Implements the image browser's ImageEngine so that each page is loaded by Glide from a url
 * string. The progress view is shown before the request starts and hidden in both the failure and
 * the success callback, so it goes away once Glide reports either outcome.
 */
package com.zenreren.common.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;

/**
 * Loads the image browser's pages with Glide; the progress view shows until the image is in.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, final View progressView, View customImageView) {
        // The progress view is optional; it is null-checked here and in both callbacks.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // Returning false lets Glide carry on with its normal failure handling on the
                // target, such as showing any error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // Returning false lets Glide put the drawable into imageView itself.
                return false;
            }
        }).into(imageView);
    }
}
