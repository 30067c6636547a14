package com.zenreren.listenclass.v3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One file of the teacher's shared-file list (JSON): name, URL, size as text and to whom it was
 * sent (0 = the whole class, otherwise a group number).
 */
public class DownloadFileBean implements Serializable {

    @SerializedName(value = "fileName", alternate = {"FileName"})
    private String fileName;
    @SerializedName(value = "fileUrl", alternate = {"FileUrl"})
    private String fileUrl;
    @SerializedName(value = "fileSize", alternate = {"FileSize"})
    private String fileSize;
    @SerializedName(value = "fileSendType", alternate = {"FileSendType"})
    private int fileSendType;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getFileSendType() {
        return fileSendType;
    }
}
