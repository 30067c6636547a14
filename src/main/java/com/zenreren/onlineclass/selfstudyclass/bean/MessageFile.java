package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

/**
 * File part of a chat message (picture, voice, document). For voice messages MsgFileSize holds
 * the length in seconds, otherwise the size in bytes.
 */
public class MessageFile {
    @SerializedName("MsgFileID")
    private String msgFileID;
    @SerializedName("MsgFileName")
    private String msgFileName;
    @SerializedName("MsgFilePath")
    private String msgFilePath;
    @SerializedName("MsgFileSize")
    private long msgFileSize;

    public String getMsgFileID() {
        return msgFileID;
    }

    public void setMsgFileID(String msgFileID) {
        this.msgFileID = msgFileID;
    }

    public String getMsgFileName() {
        return msgFileName;
    }

    public void setMsgFileName(String msgFileName) {
        this.msgFileName = msgFileName;
    }

    public String getMsgFilePath() {
        return msgFilePath;
    }

    public void setMsgFilePath(String msgFilePath) {
        this.msgFilePath = msgFilePath;
    }

    public long getMsgFileSize() {
        return msgFileSize;
    }

    public void setMsgFileSize(long msgFileSize) {
        this.msgFileSize = msgFileSize;
    }
}
