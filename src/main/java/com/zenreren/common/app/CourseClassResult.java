package com.zenreren.common.app;

/** Course class list answer: errCode 0 means success. */
public class CourseClassResult<T> {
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
