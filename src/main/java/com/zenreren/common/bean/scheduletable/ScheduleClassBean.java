/*
 * One scheduled class in a timetable: schedule and scheme ids, date, start and end time, course,
 * room, class, subject and class-hour number. All fields are read-only except courseType.
 */
package com.zenreren.common.bean.scheduletable;

public class ScheduleClassBean {
    private String scheduleID;
    /**
     * schemeID and classHourNO share names and types with ClassHourBean, so an entry can be paired
     * with its class hour by comparing both.
     */
    private String schemeID;
    /**
     * Date and times are separate strings, so a full timestamp means combining classDate with
     * startTime or endTime.
     */
    private String classDate;
    private String startTime;
    private String endTime;
    private int courseType;
    private int classRoomType;
    private String courseNO;
    private String courseName;
    private String classRoomName;
    private String classRoomID;
    private int classHourNO;
    private String className;
    private String subjectName;
    private String courseClassID;

    public String getScheduleID() {
        return scheduleID;
    }

    public String getSchemeID() {
        return schemeID;
    }

    public String getClassDate() {
        return classDate;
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

    /**
     * The only setter, so courseType can change after the object is filled while every other field
     * keeps its value.
     */
    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getClassRoomType() {
        return classRoomType;
    }

    public String getCourseNO() {
        return courseNO;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public String getClassRoomID() {
        return classRoomID;
    }

    public int getClassHourNO() {
        return classHourNO;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCourseClassID() {
        return courseClassID;
    }
}
