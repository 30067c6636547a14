/*
 * Carries one message of a chat history reply, which Gson maps from JSON using the capitalised
 * keys in each @SerializedName. The history screen turns each instance into a MessageItemBean by
 * copying the sender id, name and photo path, the content, the message id, the type and the create
 * time. Flags and counts are primitive ints, so a key missing from the JSON leaves them at 0,
 * while missing strings stay null.
 */
package com.zenreren.onlineclass.selfstudyclass.response;

import com.google.gson.annotations.SerializedName;

public class RecentHistoryResponse {

    /**
     * id
     */
    @SerializedName("ClientMsgID")
    private String clientMsgID;
    /**
     * createTime
     */
    @SerializedName("CreateTime")
    private String createTime;
    /**
     * IsRevoke
     */
    @SerializedName("IsRevoke")
    private int isRevoke;
    /**
     * MsgContent
     */
    @SerializedName("MsgContent")
    private String msgContent;
    /**
     * ID
     */
    @SerializedName("MsgID")
    private String msgID;
    /**
     * MsgStatus
     */
    @SerializedName("MsgStatus")
    private int msgStatus;
    /**
     * MsgType
     */
    @SerializedName("MsgType")
    private int msgType;
    /**
     * 消息接收方OrGroup
     */
    @SerializedName("ReceiverOrGroupID")
    private String receiverOrGroupID;
    /**
     * 消息发送方
     */
    @SerializedName("SenderID")
    private String senderID;
    /**
     * 消息发送方名称
     */
    @SerializedName("SenderName")
    private String senderName;
    /**
     * 消息发送方头像路径
     */
    @SerializedName("SenderPhotoPath")
    private String senderPhotoPath;
    /**
     * 发送方类型
     */
    @SerializedName("SenderType")
    private int senderType;
    /**
     * ID
     */
    @SerializedName("SessionID")
    private String sessionID;
    /**
     * UnreadPerCount
     */
    @SerializedName("UnreadPerCount")
    private int unreadPerCount;

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    /**
     * CreateTime stays a string and is passed unchanged to MessageItemBean.setCreateTime, with no
     * parsing or time-zone handling.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * IsRevoke arrives as an int, not a boolean, and is stored as given; the class gives no
     * meaning to 0 or 1.
     */
    public int getIsRevoke() {
        return isRevoke;
    }

    public void setIsRevoke(int isRevoke) {
        this.isRevoke = isRevoke;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * MsgStatus is kept as the raw integer, and no range is checked here.
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * The history screen feeds this into MessageItemBean.setMessageType, so a reply without
     * MsgType yields message type 0 there.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getReceiverOrGroupID() {
        return receiverOrGroupID;
    }

    public void setReceiverOrGroupID(String receiverOrGroupID) {
        this.receiverOrGroupID = receiverOrGroupID;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * The photo path is copied as given and is null when the reply lacks SenderPhotoPath.
     */
    public String getSenderPhotoPath() {
        return senderPhotoPath;
    }

    public void setSenderPhotoPath(String senderPhotoPath) {
        this.senderPhotoPath = senderPhotoPath;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * UnreadPerCount is a plain int. A JSON number beyond the int range makes Gson fail the whole
     * parse rather than clamp the value.
     */
    public int getUnreadPerCount() {
        return unreadPerCount;
    }

    public void setUnreadPerCount(int unreadPerCount) {
        this.unreadPerCount = unreadPerCount;
    }
}
