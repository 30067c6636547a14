/*
 * Loads a remote image into an ImageView with Glide, cropping it to a circle, through one lazily
 * created shared instance.
 */
package com.zenreren.onlinecloudclass.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 头像加载：loads a picture from a URL into an image view, cropped to a circle.
 */
public class BitmapCut {
    private static volatile BitmapCut instance;

    public static BitmapCut getInstance() {
        // Double-checked locking: the volatile field makes sure other threads see the instance
        // only once it is fully built.
        if (instance == null) {
            synchronized (BitmapCut.class) {
                if (instance == null) {
                    instance = new BitmapCut();
                }
            }
        }
        return instance;
    }

    public void setImagine(Context context, ImageView imageView, String url) {
        // A null view or an empty URL does nothing, so the view keeps its current image.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
