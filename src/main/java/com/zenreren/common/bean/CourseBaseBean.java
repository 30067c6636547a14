/*
 * Summary row for one course, used in BrowseHistoryBean and TeacherInfoBean lists: ids, names,
 * cover, times and counters. Only getters exist, so absent text stays null and absent numbers stay
 * 0.
 */
package com.zenreren.common.bean;

public class CourseBaseBean {
    /**
     * The state code is kept as a raw int; its values are not mapped anywhere in this class.
     */
    private int courseState;
    private String courseID;
    private String courseCover;
    private String courseName;
    private String teacherName;
    private String roomName;
    private String subject;
    /**
     * favNum and seeNum default to 0 when no value was filled.
     */
    private int favNum;
    private int seeNum;
    /**
     * Start and end times are strings, so comparing or formatting them needs parsing by the
     * caller.
     */
    private String startTime;
    private String endTime;
    private int typeFlag;
    private String teacherHead;

    public int getCourseState() {
        return courseState;
    }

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

    public int getTypeFlag() {
        return typeFlag;
    }

    public String getTeacherHead() {
        return teacherHead;
    }
}
