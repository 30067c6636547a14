package com.zenreren.onlinecloudclass.v523.bean;

import com.zenreren.common.v523.view.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of captured images or recorded videos: the day as title and its files, plus whether the
 * grid shows its selection marks.
 */
public class ImageListBeanV523 {
    private String title;
    private List<ImageInfo> images = new ArrayList<>();
    private boolean showSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public boolean isShowSelected() {
        return showSelected;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }
}
