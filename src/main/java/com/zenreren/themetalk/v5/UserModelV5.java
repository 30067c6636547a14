package com.zenreren.themetalk.v5;

import com.zenreren.themetalk.model.UserModel;

/**
 * Who comments on which course and classroom (V5/V523 comment panels and reply screen): the user, course and class
 * of UserModel, plus the course name, the teacher and whether the panel offers "send question".
 */
public class UserModelV5 extends UserModel {
    private String courseName;
    private String teacherId;
    private String teacherName;
    private boolean showSendQustion;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isShowSendQustion() {
        return showSendQustion;
    }

    public void setShowSendQustion(boolean showSendQustion) {
        this.showSendQustion = showSendQustion;
    }
}
