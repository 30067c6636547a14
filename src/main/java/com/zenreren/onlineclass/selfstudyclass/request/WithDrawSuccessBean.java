/*
 * Carries the withdraw confirmation frame for Gson: the caller fills MessageType, ClientType and a
 * DataDTO of just MsgID and SessionID. Its Data uses the same two keys that WithdrawResponse
 * reads, so the values from that response can be copied straight across.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Frame 1105 that confirms a withdrawn message to the server.
 */
public class WithDrawSuccessBean {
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
     * Both fields start null; a default Gson leaves a null field out of the JSON rather than
     * writing it as null.
     */
    public static class DataDTO {
        @SerializedName("MsgID")
        private String msgID;
        @SerializedName("SessionID")
        private String sessionID;

        public String getMsgID() {
            return msgID;
        }

        public void setMsgID(String msgID) {
            this.msgID = msgID;
        }

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }
    }
}
