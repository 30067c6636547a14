/*
 * Holds one shared-file entry that Gson fills from JSON: each field is read from its capitalised
 * key or any listed alternate spelling, and a key absent from the JSON leaves the field null, or 0
 * for the size.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One shared file of GetSelfScheduleInfo (type RESOURCE_INFO).
 */
public class ScheduleInfoFile {
    @SerializedName(value = "FileName", alternate = {"fileName"})
    private String fileName;
    @SerializedName(value = "FileURL", alternate = {"fileURL", "fileUrl"})
    private String fileURL;
    @SerializedName(value = "FileSize", alternate = {"fileSize"})
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public String getFileURL() {
        return fileURL;
    }

    public long getFileSize() {
        return fileSize;
    }
}
