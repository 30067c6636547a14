/*
 * A chat row is filled through its setters and read back by getters. messageType decides whether
 * contentStr is plain text or JSON, toSend tracks the row's delivery state, and sendJson holds the
 * sent frame for a resend.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

/**
 * One row of the chat list. contentStr is the text, or the JSON of the file / mention / report
 * part for the other message types; sendJson keeps the frame that was sent, for a resend.
 */
public class MessageItemBean {
    /**
     * The sender's id, name and photo are stored on each row rather than looked up.
     */
    private String userId;
    private String userName;
    private String photoPath;
    private String contentStr;
    private String msgId;
    private String createTime;
    /**
     * Chooses how contentStr is read: as text or as the JSON of a file, mention or report part.
     */
    private int messageType;
    /**
     * Revoke flag kept as an int, exactly as it was set.
     */
    private int isRevoke;
    /**
     * Defaults to SUCCESS, so any row that never has setToSend called counts as delivered.
     */
    private ToSend toSend = ToSend.SUCCESS;
    /**
     * Null unless the row was sent from this side.
     */
    private String sendJson;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getIsRevoke() {
        return isRevoke;
    }

    public void setIsRevoke(int isRevoke) {
        this.isRevoke = isRevoke;
    }

    /**
     * Despite the "is" name, returns the ToSend state, not a boolean.
     */
    public ToSend isToSend() {
        return toSend;
    }

    public void setToSend(ToSend toSend) {
        this.toSend = toSend;
    }

    public String getSendJson() {
        return sendJson;
    }

    public void setSendJson(String sendJson) {
        this.sendJson = sendJson;
    }
}
