/*
 * Plain holder of a student id and a course id, with a getter and setter for each.
 */
package com.zenreren.tyjx.liveplay.model;

/**
 * 课程聊天室禁言名单中的一项：被禁言的学生和课程。
 */
public class BlackBean {
    private String StudentID;
    private String CourseID;

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String StudentID) {
        this.StudentID = StudentID;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String CourseID) {
        this.CourseID = CourseID;
    }
}
