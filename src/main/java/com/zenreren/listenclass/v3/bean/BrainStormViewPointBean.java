/*
 * Carries one student's brainstorm viewpoint, made of its text and a list of file entries given as
 * strings. Both fields stay null until set, and the setters store exactly what they are given.
 */
package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;
import java.util.List;

// 头脑风暴 每位学生的展示观点 与 教师端题目的关系
public class BrainStormViewPointBean implements Serializable {
     private String Content;
     private List<String> FileList;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public List<String> getFileList() {
        return FileList;
    }

    public void setFileList(List<String> fileList) {
        FileList = fileList;
    }
}
