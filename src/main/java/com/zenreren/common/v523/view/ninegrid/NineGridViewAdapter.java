package com.zenreren.common.v523.view.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a NineGridView: the images and how a lone image is shaped (portrait 3:4 when
 * isPortraitScale, else landscape 4:3). Subclasses handle a tapped image.
 */
public abstract class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;
    private final boolean isPortraitScale;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo, boolean isPortraitScale) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
        this.isPortraitScale = isPortraitScale;
    }

    /**
     * Called when the image at index is tapped.
     */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public boolean isPortraitScale() {
        return isPortraitScale;
    }
}
