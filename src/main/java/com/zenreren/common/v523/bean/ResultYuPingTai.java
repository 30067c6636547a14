/*
 * Wraps a response that carries two code and message pairs plus a payload of type T. The nested
 * classes hold the value each code has on success: 200 for ReturnCode and 0 for ResultCode.
 */
package com.zenreren.common.v523.bean;

import com.google.gson.annotations.SerializedName;

public class ResultYuPingTai<T> {

    @SerializedName("ReturnCode")
    private int returnCode;
    @SerializedName("ReturnCode_Msg")
    private String returnCode_Msg;
    @SerializedName("ResultCode")
    private int resultCode;
    @SerializedName("ResultCode_Msg")
    private String resultCode_Msg;
    /**
     * Stays null when the Data key is absent, even if both codes report success.
     */
    @SerializedName("Data")
    private T data;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnCode_Msg() {
        return returnCode_Msg;
    }

    public void setReturnCode_Msg(String returnCode_Msg) {
        this.returnCode_Msg = returnCode_Msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode_Msg() {
        return resultCode_Msg;
    }

    public void setResultCode_Msg(String resultCode_Msg) {
        this.resultCode_Msg = resultCode_Msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


    /**
     * Even as an inner class, its static final constant is reachable as
     * ResultYuPingTai.ReturnCode.success without an instance.
     */
    public class ReturnCode {
        public final static int success = 200;
    }

    /**
     * Success here is 0, which is also an int's default, so a response with no ResultCode key
     * reads as success.
     */
    public class ResultCode {
        public final static int success = 0;
    }
}
