/*
 * Carries the teacher-history pull request for Gson: the caller fills MessageType, ClientType and
 * a DataDTO through setters, then serialises it. Because DataDTO exposes setters, one instance can
 * be changed between pulls, for example a new StartQueryMsgID and IsFirstPull, and serialised
 * again.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Frame 1305 that pulls the teacher's messages before StartQueryMsgID (IsFirstPull 1 on the first pull).
 */
public class TeacherHistoryBean {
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
        /**
         * userID and senderID are separate keys; this class does not require them to match and
         * sends each as set, or leaves it out when null under a default Gson.
         */
        @SerializedName("UserID")
        private String userID;
        @SerializedName("ReceiverOrGroupID")
        private String receiverOrGroupID;
        @SerializedName("SenderID")
        private String senderID;
        /**
         * The message id is kept as a String and passed through unchanged, so the caller's id text
         * reaches the JSON exactly; no numeric parsing or ordering happens here.
         */
        @SerializedName("StartQueryMsgID")
        private String startQueryMsgID;
        /**
         * An int flag rather than a boolean, so the JSON carries a number; a DataDTO on which
         * setIsFirstPull was never called sends 0, not 1.
         */
        @SerializedName("IsFirstPull")
        private int isFirstPull;

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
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

        public String getStartQueryMsgID() {
            return startQueryMsgID;
        }

        public void setStartQueryMsgID(String startQueryMsgID) {
            this.startQueryMsgID = startQueryMsgID;
        }

        public int getIsFirstPull() {
            return isFirstPull;
        }

        public void setIsFirstPull(int isFirstPull) {
            this.isFirstPull = isFirstPull;
        }
    }
}
