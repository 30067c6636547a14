/*
 * Read-only course summary with twelve private fields, one getter each, and no setters or
 * constructor. Values keep their Java defaults (null strings, zero ints) unless set reflectively,
 * e.g. by deserialization.
 */
package com.zenreren.common.v5.bean;

public class CourseBaseBeanV5 {
    private String courseID;
    private String courseCover;
    private String courseName;
    private String teacherName;
    private String roomName;
    private String subject;
    private int favNum;
    private int seeNum;
    /**
     * Start and end times are raw strings; nothing here parses, validates or orders them.
     */
    private String startTime;
    private String endTime;
    private int courseType;
    private String teacherHead;

    public String getCourseID() {
        return courseID;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSubject() {
        return subject;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTeacherHead() {
        return teacherHead;
    }
}
