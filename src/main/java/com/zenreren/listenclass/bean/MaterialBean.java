/*
 * Gson maps one list entry onto this class. Each field accepts either a lower-case or a
 * capitalized JSON key, so one bean reads both spellings, while writing uses only the lower-case
 * key.
 */
package com.zenreren.listenclass.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the classroom lists: a teaching material sent by the teacher (file name and URL)
 * or a class activity (brainstorm, debate, shared files, vote) with its state.
 */
public class MaterialBean implements Serializable {

    /**
     * If one JSON object holds both spellings of a key, Gson keeps the last one it reads.
     */
    @SerializedName(value = "fileName", alternate = {"FileName"})
    private String fileName;
    @SerializedName(value = "fileUrl", alternate = {"FileUrl"})
    private String fileUrl;
    /**
     * When a key is absent, the int fields stay 0, which callers cannot tell apart from a real 0
     * code.
     */
    @SerializedName(value = "fileType", alternate = {"FileType"})
    private int fileType;
    @SerializedName(value = "activityType", alternate = {"ActivityType"})
    private int activityType;
    @SerializedName(value = "activityState", alternate = {"ActivityState"})
    private int activityState;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }
}
