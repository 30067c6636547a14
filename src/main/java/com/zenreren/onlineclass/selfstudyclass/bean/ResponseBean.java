/*
 * Holds a server reply: Gson maps the capitalized keys BackCode, Message, StatusCode and PushType
 * onto these fields. pushType is a String, so matching it against the int PushType codes needs a
 * parse, and absent int keys read as 0.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

public class ResponseBean {


    /**
     * BackCode : 0
     * Message : 请求完成
     */
    @SerializedName("BackCode")
    private int backCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("PushType")
    private String pushType;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getBackCode() {
        return backCode;
    }

    public void setBackCode(int backCode) {
        this.backCode = backCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
