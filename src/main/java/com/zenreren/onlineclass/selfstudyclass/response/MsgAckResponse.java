/*
 * Holds the server's acknowledgement for a sent chat message, which Gson maps from JSON using the
 * capitalised keys named in each @SerializedName. It pairs the client-side ClientMsgID with the
 * server's MsgID and adds the session, the receiver or group and the create time. Every value
 * stays a string, so CreateTime is kept exactly as sent and is never parsed here.
 */
package com.zenreren.onlineclass.selfstudyclass.response;

import com.google.gson.annotations.SerializedName;

public class MsgAckResponse {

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
     * ID
     */
    @SerializedName("MsgID")
    private String msgID;
    /**
     * 消息接收方OrGroup
     */
    @SerializedName("ReceiverOrGroupID")
    private String receiverOrGroupID;
    /**
     * SessionID
     */
    @SerializedName("SessionID")
    private String sessionID;

    /**
     * Returns null when the reply omits ClientMsgID, because Gson leaves absent fields at their
     * Java default.
     */
    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getReceiverOrGroupID() {
        return receiverOrGroupID;
    }

    public void setReceiverOrGroupID(String receiverOrGroupID) {
        this.receiverOrGroupID = receiverOrGroupID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
