package com.zenreren.themetalk.v5.http;

/**
 * Envelope of the api/common/upload answer: code 0 is success.
 */
public class NetResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
