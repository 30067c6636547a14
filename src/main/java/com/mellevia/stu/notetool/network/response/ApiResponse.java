package com.mellevia.stu.notetool.network.response;

/**
 * Common reply of the note server: status, message and Result.
 */
public class ApiResponse<T> {
    public int StatusCode;
    public String Msg;
    public T Result;
}
