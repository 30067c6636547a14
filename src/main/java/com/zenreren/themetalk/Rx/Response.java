package com.zenreren.themetalk.Rx;

/**
 * Envelope of the api/onlineClass and Comment.ashx answers: code 0 is success, msg explains a
 * failure, data carries the payload.
 */
public class Response<T> {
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
