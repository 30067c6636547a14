package com.zenreren.themetalk.v522.http;

/**
 * Envelope of the api/v5.2.2 answers: errCode 0 is success, msg explains a failure.
 */
public class ResultV522<T> {
    private int errCode;
    private String msg;
    private T data;

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
