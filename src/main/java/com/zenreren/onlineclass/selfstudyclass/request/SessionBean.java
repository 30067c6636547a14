/*
 * Carries the session request frame for Gson: the caller sets the two type numbers and a DataDTO
 * built in one constructor call, and Gson writes each field under its capitalised key.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Frame 1201 that asks for the group session: the answer carries the SessionID and newest message id.
 */
public class SessionBean {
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

    public static class DataDTO {
        @SerializedName("SessionID")
        private String sessionID;
        @SerializedName("SenderID")
        private String senderID;
        /**
         * senderType and sessionType have no setters; whatever the constructor receives is sent,
         * including 0.
         */
        @SerializedName("SenderType")
        private int senderType;
        @SerializedName("ReceiverOrGroupID")
        private String receiverOrGroupID;
        @SerializedName("SessionType")
        private int sessionType;
        @SerializedName("SchoolID")
        private String schoolID;

        /**
         * Four of the six parameters are Strings, so swapping sessionID, senderID,
         * receiverOrGroupID or schoolID still compiles and only shows up as wrong values in the
         * JSON; keep to the order of this signature.
         */
        public DataDTO(String sessionID, String senderID, int senderType, String receiverOrGroupID, int sessionType, String schoolID) {
            this.sessionID = sessionID;
            this.senderID = senderID;
            this.senderType = senderType;
            this.receiverOrGroupID = receiverOrGroupID;
            this.sessionType = sessionType;
            this.schoolID = schoolID;
        }
    }
}
