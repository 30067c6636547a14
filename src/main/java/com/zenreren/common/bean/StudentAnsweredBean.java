/*
 * Records a student answer by student id and name and creation time, the time kept as text and all
 * fields read-only.
 */
package com.zenreren.common.bean;

public class StudentAnsweredBean {
    private String studentID;
    private String studentName;
    private String createdTime;

    public String getStudentID() {
        return studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
