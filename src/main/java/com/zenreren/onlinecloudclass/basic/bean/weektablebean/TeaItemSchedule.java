/*
 * Plain mutable holder for one scheduled class. It shares many fields with StuItemSchedule, but it
 * stores RowNum as an int rather than a String and carries a CourseClassID where the student beans
 * carry a course class name. Every field is read and written through one getter and one setter
 * with no checks.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

public class TeaItemSchedule {
    /**
     * Both row fields are ints here and default to 0 when not set; in StuItemSchedule RowNum is a
     * String.
     */
    int RowsSpan;
    int RowNum;
    String ScheduleID;
    String NowClassDate;
    int NowClassHourNO;
    int NowWeekday;
    String SubjectName;
    String CourseName;
    String NowTeacherName;
    String NowClassRoomName;
    int ScheduleType;
    /**
     * An identifier rather than a display name; it stays null until setCourseClassID is called.
     */
    String CourseClassID ;

    public int getRowsSpan() {
        return RowsSpan;
    }

    public void setRowsSpan(int rowsSpan) {
        RowsSpan = rowsSpan;
    }

    public int getRowNum() {
        return RowNum;
    }

    public void setRowNum(int rowNum) {
        RowNum = rowNum;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getNowClassDate() {
        return NowClassDate;
    }

    public void setNowClassDate(String nowClassDate) {
        NowClassDate = nowClassDate;
    }

    public int getNowClassHourNO() {
        return NowClassHourNO;
    }

    public void setNowClassHourNO(int nowClassHourNO) {
        NowClassHourNO = nowClassHourNO;
    }

    public int getNowWeekday() {
        return NowWeekday;
    }

    public void setNowWeekday(int nowWeekday) {
        NowWeekday = nowWeekday;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getNowTeacherName() {
        return NowTeacherName;
    }

    public void setNowTeacherName(String nowTeacherName) {
        NowTeacherName = nowTeacherName;
    }

    public String getNowClassRoomName() {
        return NowClassRoomName;
    }

    public void setNowClassRoomName(String nowClassRoomName) {
        NowClassRoomName = nowClassRoomName;
    }

    public int getScheduleType() {
        return ScheduleType;
    }

    public void setScheduleType(int scheduleType) {
        ScheduleType = scheduleType;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }
}
