package com.mellevia.stu.notetool.network.response;

import com.mellevia.stu.notetool.model.MySubjectBean;

import java.util.List;

/**
 * Reply of the subject list request.
 */
public class MySubjectResponse {
    public int StatusCode;
    public String Msg;
    public List<MySubjectBean> Result;
}
