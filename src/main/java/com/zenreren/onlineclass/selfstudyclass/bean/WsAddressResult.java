package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Chat/GetSystemWsAddr: StatusCode 200 means success and Data holds the WebSocket url
 * of the chat server.
 */
public class WsAddressResult {
    @SerializedName(value = "StatusCode", alternate = {"statusCode"})
    private int statusCode;
    @SerializedName(value = "Data", alternate = {"data"})
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getData() {
        return data;
    }
}
