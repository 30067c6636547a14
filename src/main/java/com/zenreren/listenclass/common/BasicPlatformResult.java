/*
 * Holds one platform response: a status code, an error code, a message and a typed payload, all
 * read only through getters; both codes start at -1.
 */
package com.zenreren.listenclass.common;

/**
 * 基础平台返回实体类
 */

public class BasicPlatformResult<T> {

    private int StatusCode = -1;  //状态码
    private T Data;
    private int ErrCode = -1;       //错误码
    private String Msg;

    public BasicPlatformResult() {
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public T getData() {
        return Data;
    }

    public int getErrCode() {
        return ErrCode;
    }

    public String getMsg() {
        return Msg;
    }
}
