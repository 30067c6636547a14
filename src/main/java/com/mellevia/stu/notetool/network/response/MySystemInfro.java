package com.mellevia.stu.notetool.network.response;

import com.mellevia.stu.notetool.model.MySystemBean;

import java.util.List;

/**
 * Reply of the system list request.
 */
public class MySystemInfro {
    public int StatusCode;
    public String Msg;
    public List<MySystemBean> Result;
}
