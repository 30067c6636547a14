package com.zenreren.common.app;

/** Server answer: code 0 means success, message explains a failure, data carries the payload. */
public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
