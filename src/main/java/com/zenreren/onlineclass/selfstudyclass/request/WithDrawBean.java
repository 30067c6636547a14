/*
 * Carries the withdraw request frame for Gson: the caller fills MessageType, ClientType and a
 * DataDTO that names the message by MsgID together with its session, the receiver or group, the
 * sender, the session type and the creation time. Every field is set through setters and written
 * under its capitalised key.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Frame 1102 that withdraws one sent message.
 */
public class WithDrawBean {
    @SerializedName("MessageType")
    private int messageType;
    @SerializedName("ClientType")
    private int clientType;
    @SerializedName("Data")
    private DataDTO data;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * DataDTO has only the implicit no-argument constructor, so any field the caller skips stays
     * null and is left out of the JSON by a default Gson, or is 0 for sessionType.
     */
    public static class DataDTO {
        @SerializedName("MsgID")
        private String msgID;
        @SerializedName("ReceiverOrGroupID")
        private String receiverOrGroupID;
        @SerializedName("SenderID")
        private String senderID;
        @SerializedName("SessionType")
        private int sessionType;
        @SerializedName("SessionID")
        private String sessionID;
        /**
         * The creation time is a String copied into the JSON as given; this class does not parse,
         * format or check it, so its format is whatever the caller supplies.
         */
        @SerializedName("CreateTime")
        private String createTime;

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

        public String getSenderID() {
            return senderID;
        }

        public void setSenderID(String senderID) {
            this.senderID = senderID;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
