/*
 * Generic reply envelope filled by Gson. T is the type of the Data payload, as given to Gson by
 * the caller, and there are no setters.
 */
package com.zenreren.base.authentication.library;

import com.google.gson.annotations.SerializedName;

/**
 * 通用返回结构 {"Status":..,"Msg":..,"Data":..} of the UserMgr registration calls.
 */
public class BaseResult<T> {
    /**
     * Reads as 0 when the "Status" key is absent.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("Msg")
    private String msg;
    @SerializedName("Data")
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
