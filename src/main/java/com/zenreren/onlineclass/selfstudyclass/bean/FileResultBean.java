/*
 * Gson fills FileResultBean from the getFilesByGroupId answer. The picker ticks selected, and the
 * Parcel constructor and writeToParcel copy the fields in one fixed order so chosen files survive
 * an intent. Of the nested upload result, only four address fields travel in the parcel.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenreren.onlineclass.selfstudyclass.net.UploadResultV522;

/**
 * One file of a group (getFilesByGroupId). url holds the stored addresses in the same shape as an
 * upload answer. Parcelable, because the chosen files go back to the chat screen in an intent;
 * selected is only the tick of the picker list.
 */
public class FileResultBean implements Parcelable {
    private String fileId;
    private String name;
    private long fileSize;
    private int fileType;
    private String createTime;
    private UploadResultV522 url;
    /**
     * Because the field is transient, Gson skips it, so a parsed file always starts unticked. It
     * is still written to the parcel.
     */
    private transient boolean selected;

    public FileResultBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel holds values by position,
     * not by name.
     */
    protected FileResultBean(Parcel in) {
        fileId = in.readString();
        name = in.readString();
        fileSize = in.readLong();
        fileType = in.readInt();
        createTime = in.readString();
        // The marker byte written at 898: 1 means the four address strings follow, 0 means url
        // stays null and no strings were written.
        if (in.readByte() == 1) {
            url = new UploadResultV522();
            url.setPhyPath(in.readString());
            url.setStoragePath(in.readString());
            url.setUrl_WAN(in.readString());
            url.setUrl(in.readString());
        }
        // Read last, matching the last write at 905.
        selected = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(name);
        dest.writeLong(fileSize);
        dest.writeInt(fileType);
        dest.writeString(createTime);
        // Writes a marker byte so a null url is not dereferenced and the reader knows whether
        // strings follow.
        dest.writeByte((byte) (url != null ? 1 : 0));
        if (url != null) {
            dest.writeString(url.getPhyPath());
            dest.writeString(url.getStoragePath());
            dest.writeString(url.getUrl_WAN());
            dest.writeString(url.getUrl());
        }
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild objects from a parcel.
     */
    public static final Creator<FileResultBean> CREATOR = new Creator<FileResultBean>() {
        @Override
        public FileResultBean createFromParcel(Parcel in) {
            return new FileResultBean(in);
        }

        @Override
        public FileResultBean[] newArray(int size) {
            return new FileResultBean[size];
        }
    };

    public String getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UploadResultV522 getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
