/*
 * Holds a base-platform reply: a status code, an error code, a message and a payload of the
 * caller's type T, all read-only since only getters exist.
 */
package com.zenreren.common.app;

/** Base-platform answer: statusCode 200 and errCode 0 mean success. */
public class ResultBasePlatform<T> {
    private int statusCode;
    private int errCode;
    private String msg;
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
}
