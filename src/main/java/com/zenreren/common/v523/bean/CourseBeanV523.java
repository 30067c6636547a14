/*
 * Read-only course summary: cover, name, course/teacher/class/term ids, number and start time as
 * strings, plus type and state as int codes that this class does not interpret. Fields stay null
 * or 0 unless set from outside its methods.
 */
package com.zenreren.common.v523.bean;

public class CourseBeanV523 {
    private String courseCover;
    private String courseName;
    private int courseType;
    private int courseState;
    private String courseID;
    private String teacherId;
    private String classId;
    private String termId;
    private String courseNo;
    private String startTime;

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

    public String getCourseID() {
        return courseID;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getClassId() {
        return classId;
    }

    public String getTermId() {
        return termId;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getStartTime() {
        return startTime;
    }
}
