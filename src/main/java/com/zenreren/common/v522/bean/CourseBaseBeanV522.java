/*
 * Read-only course summary: fifteen fields, one getter each, no setters, so values keep Java
 * defaults unless set reflectively.
 */
package com.zenreren.common.v522.bean;

public class CourseBaseBeanV522 {
    private String courseCover;
    private String courseName;
    private int courseType;
    /**
     * courseState and courseType are raw ints with no mapping here, and an unset value reads as 0.
     */
    private int courseState;
    private String startTime;
    private String endTime;
    /**
     * Getter names follow the mixed field casing exactly, e.g. getCourseID() and getTeacherID()
     * but getClassId() and getTermId().
     */
    private String courseID;
    private String courseNo;
    private String termId;
    private String classId;
    private String teacherID;
    private int seeNum;
    private int courseNum;
    private String teacherName;
    private String teacherHead;

    public String getCourseCover() {
        return courseCover;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCourseState() {
        return courseState;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getTermId() {
        return termId;
    }

    public String getClassId() {
        return classId;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }
}
