/*
 * Generic envelope around a server reply: status and back codes, a message text, a push type and a
 * Data payload typed by T. Gson erases T at runtime, so Data only becomes the intended type when
 * the caller deserializes with the full parameterized type, for example through a TypeToken.
 * Otherwise, JSON objects in Data arrive as generic maps.
 */
package com.zenreren.onlineclass.selfstudyclass.response;

import com.google.gson.annotations.SerializedName;

public class Response<T> {

    /**
     * 数据返回code值
     */
    @SerializedName("BackCode")
    private int backCode;
    /**
     * Data
     */
    @SerializedName("Data")
    private T data;
    /**
     * 接口描述
     */
    @SerializedName("Message")
    private String message;
    /**
     * 推送类型
     */
    @SerializedName("PushType")
    private int pushType;
    /**
     * 响应码
     */
    @SerializedName("StatusCode")
    private int statusCode;

    public int getBackCode() {
        return backCode;
    }

    public void setBackCode(int backCode) {
        this.backCode = backCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
