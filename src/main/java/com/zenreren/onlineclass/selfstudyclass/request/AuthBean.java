/*
 * Carries the login frame that Gson writes as JSON: the caller sets the numeric MessageType and
 * ClientType and a DataDTO built from user id and token, then serialises the whole object; either
 * number goes out as 0 if never set.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Login frame (1000): the user id and token that authorise this connection.
 */
public class AuthBean {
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
     * DataDTO has no getters or setters, so Gson reaches its private fields by reflection and the
     * constructor is the only way to fill them.
     */
    public static class DataDTO {
        @SerializedName("UserID")
        private String userID;
        @SerializedName("Token")
        private String token;

        public DataDTO(String userID, String token) {
            this.userID = userID;
            this.token = token;
        }
    }
}
