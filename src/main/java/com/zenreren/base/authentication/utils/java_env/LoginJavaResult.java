/*
 * Gson target for every BaseApi reply, holding the status code, error code and message together
 * with an endpoint-specific Data payload of type T.
 */
package com.zenreren.base.authentication.utils.java_env;

import com.google.gson.annotations.SerializedName;

/**
 * Java 环境 (BaseApi) 接口的统一返回：{"StatusCode":200,"ErrCode":0,"Msg":"","Data":...}
 */
public class LoginJavaResult<T> {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("ErrCode")
    private int errCode;
    @SerializedName("Msg")
    private String msg;
    /**
     * Gson learns T only from the TypeToken it is given; parsing with the plain class would leave
     * Data as generic maps and lists.
     */
    @SerializedName("Data")
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LoginJavaResult{StatusCode=" + statusCode + ", ErrCode=" + errCode + ", Msg='" + msg
                + "', Data=" + data + "}";
    }
}
