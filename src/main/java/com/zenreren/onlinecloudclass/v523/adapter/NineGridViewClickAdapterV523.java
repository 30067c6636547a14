/*
 * Handles taps on a nine-grid image view. It first records, for every image in the list, the size
 * and window position of the grid cell that shows it, then opens a full-screen preview of the
 * tapped image. The status bar height is read once at construction. It is subtracted from each
 * cell's Y so positions are measured below the status bar.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.common.v523.view.ninegrid.NineGridView;
import com.zenreren.common.v523.view.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapterV523 extends NineGridViewAdapter {


    private int statusHeight;

    public NineGridViewClickAdapterV523(Context context, List<ImageInfo> infos,boolean isPortraitScale) {
        super(context, infos,isPortraitScale);
        statusHeight = getStatusHeight(context);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        View imageView;
        ImageInfo info;
        for (int i = 0; i < imageInfo.size(); i++) {
            info = imageInfo.get(i);

            // Images beyond the grid's max size share the last cell's geometry. With a max of 9
            // and 12 images, entries 9 to 11 all copy child 8.
            if (i < nineGridView.getMaxSize())
                imageView = nineGridView.getChildAt(i);
            else
                imageView = nineGridView.getChildAt(nineGridView.getMaxSize() - 1);

            info.imageViewWidth = imageView.getWidth();
            info.imageViewHeight = imageView.getHeight();

            int[] points = new int[2];
            imageView.getLocationInWindow(points);
            info.imageViewX = points[0];
            info.imageViewY = points[1] - statusHeight;
        }

        // Passing 0, 0 to overridePendingTransition turns off the transition animation. The cast
        // requires the context to be an Activity.
        TyjxPreviewPhotoActivity.enterIn(context, imageInfo.get(index).getBigImageUrl(), FileUtil.getFileName(imageInfo.get(index).getBigImageUrl()));
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * 获取通知栏的高度
     */
    public int getStatusHeight(Context mContext) {
        // Stays -1 if the reflective lookup throws. Every recorded Y then grows by one pixel, so a
        // cell at 300 is stored as 301.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = mContext.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
