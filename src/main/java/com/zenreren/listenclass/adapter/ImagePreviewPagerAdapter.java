/*
 * Pager adapter that shows one Glide-loaded image per string in imageList, inflating a fresh page
 * in instantiateItem and removing it in destroyItem. A tap on the page or on its image calls the
 * single registered onSingleClickListener, if one is set. Because getItemPosition always returns
 * POSITION_NONE, a notifyDataSetChanged rebuilds every page, which is how updateList's new list
 * gets shown.
 */
package com.zenreren.listenclass.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenreren.listenclass.R;

import java.util.List;

public class ImagePreviewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> list;
    private List<String> imageList;
    private GestureDetector gestureDetector;
    private onSingleClickListener listener;

    public ImagePreviewPagerAdapter(List<String> imageList, Context mContext) {
        this.mContext = mContext;
        this.imageList = imageList;
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            /**
             * 单击确认 event 当前的motionEvent
             * */
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (null != listener) {
                    listener.onSingleClick();
                }
                return true;
            }
        });
    }

    public void setOnSingleClickLisner(onSingleClickListener listener) {
        this.listener = listener;
    }

    public interface onSingleClickListener {
        void onSingleClick();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the pager to see the
     * new list.
     */
    public void updateList(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of failing.
        if (imageList != null && imageList.size() > 0) {
            return imageList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned from instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_imagepreview_pager, container, false);
        ImageView ivimage = contentView.findViewById(R.id.view_image);

        // Each string is handed to Glide as a source; the request is tied to mContext's lifecycle.
        Glide.with(mContext).load(imageList.get(position)).into(ivimage);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSingleClick();
                }
            }
        });


        // The image has its own click listener because it would otherwise take the touch over the
        // page area it covers; either way one tap fires the listener once.
        ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSingleClick();
                }

            }
        });
        // The page must be in the container before it is returned, since isViewFromObject matches
        // the view against this same object by identity.
        container.addView(contentView);
        return contentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as stale on notify, so pages are
        // recreated instead of kept with old images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
