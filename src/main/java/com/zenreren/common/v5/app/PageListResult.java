package com.zenreren.common.v5.app;

/** A page of a list: list holds the rows, total the count of all rows. As a whole answer, code 0 means success. */
public class PageListResult<T> {
    private int code;
    private String message;
    private T data;
    private T list;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
