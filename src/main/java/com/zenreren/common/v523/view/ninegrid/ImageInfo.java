/*
 * Carries one grid picture between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them: two strings, a byte flag, then six
 * ints. Any new field must go at the same position in both. Equality and hashing rest on the big
 * image URL alone.
 */
package com.zenreren.common.v523.view.ninegrid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a grid: its thumbnail and full-size address, whether it is picked (and its pick
 * number), and where its cell sat on screen when it was opened.
 */
public class ImageInfo implements Parcelable {
    private String thumbnailUrl;
    private String bigImageUrl;
    private boolean selected;
    private int num;
    /**
     * Screen geometry of the opened cell; callers write these public fields directly. They are
     * parcelled after num, in the order height, width, x, y.
     */
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        thumbnailUrl = in.readString();
        bigImageUrl = in.readString();
        // The boolean travels as one byte. Any non-zero byte reads back as selected, matching the
        // 1 or 0 that writeToParcel writes.
        selected = in.readByte() != 0;
        num = in.readInt();
        imageViewHeight = in.readInt();
        imageViewWidth = in.readInt();
        imageViewX = in.readInt();
        imageViewY = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailUrl);
        dest.writeString(bigImageUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(num);
        dest.writeInt(imageViewHeight);
        dest.writeInt(imageViewWidth);
        dest.writeInt(imageViewX);
        dest.writeInt(imageViewY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** Two items are the same picture when their big image URLs are (the preview removes by it). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An item with no big image URL equals only itself, since the identity check above already
        // returned for that case. Two separate items that both lack a URL are never equal.
        if (!(o instanceof ImageInfo) || bigImageUrl == null) {
            return false;
        }
        return bigImageUrl.equals(((ImageInfo) o).bigImageUrl);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null URL, so equal items still get equal hashes.
        return bigImageUrl == null ? 0 : bigImageUrl.hashCode();
    }
}
