/*
 * Carries the keep-alive frame for Gson to write as JSON: the caller sets MessageType, ClientType
 * and a DataDTO holding only the user id; numbers left unset are sent as 0.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Heartbeat frame (1002), sent every 7 s after login.
 */
public class BreakBean {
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
     * Only the constructor sets userID; with no getter, the value leaves this object only through
     * Gson's field reflection.
     */
    public static class DataDTO {
        @SerializedName("UserID")
        private String userID;

        public DataDTO(String userID) {
            this.userID = userID;
        }
    }
}
