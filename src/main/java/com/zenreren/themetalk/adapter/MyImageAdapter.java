/*
 * Gives a ViewPager one full-screen picture page per url. instantiateItem builds a fresh
 * ImageView, starts loading the url into it and adds it to the container; destroyItem removes it
 * again. A tap on any page closes the popup the adapter was given.
 */
package com.zenreren.themetalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenreren.themetalk.R;

import java.util.List;

/**
 * Full-screen pages of the pictures of a comment; a tap closes the preview popup.
 */
public class MyImageAdapter extends PagerAdapter {

    private final List<String> imageUrls;
    private final Context context;
    private final PopupWindow popupWindow;

    public MyImageAdapter(List<String> imageUrls, Context context, PopupWindow popupWindow) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so identity is
        // enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageUrls.get(position);
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        // A placeholder shows until the loader replaces it.
        imageView.setImageResource(R.drawable.talk_image_load);
        ImageLoader.getInstance().displayImage(url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or already closed popup leaves the tap without effect.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
