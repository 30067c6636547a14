/*
 * Plain mutable holder for one scheduled class in a week view. It is the element type of the
 * itemSchedule list in StuWeekContentBean.Data and is wrapped by StuShowWeekContentBean. Each
 * field has one getter and one setter with no checks or conversions, so values keep whatever type
 * and form they were stored with.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

public class StuItemSchedule {

    /**
     * Kept as a String while RowsSpan is an int, so a caller that needs a row number must parse
     * it; Integer.parseInt throws on null.
     */
    String RowNum;
    /**
     * Defaults to 0 when never set, unlike the String fields, which default to null.
     */
    int RowsSpan;
    String ScheduleID;
    String SubjectName;
    String CourseName;
    String CourseClassName;
    String NowClassDate;
    /**
     * An int here, matching ClassHourNO in StuItemClassHour, so the two can be compared directly.
     */
    int NowClassHourNO;
    /**
     * A String here, while StuItemClassHour.ClassHourType is an int, so comparing the two needs a
     * conversion.
     */
    String NowClassHourType;
    String NowClassHourName;
    String NowStartDate;
    String NowEndDate;
    String NowTeacherID;
    String NowTeacherName;
    /**
     * A String here but an int in the ItemSchedule of StudentOneCourseDetailBean.
     */
    String NowClassRoomType;
    String NowClassRoomID;
    String NowClassRoomName;
    /**
     * An int that defaults to 0 when not set.
     */
    int NowWeekday;
    int ScheduleType;
    /**
     * Kept as a String; StudentOneCourseDetailBean holds a similar count as the int CountStu.
     */
    String StuCount;

    public int getRowsSpan() {
        return RowsSpan;
    }

    public void setRowsSpan(int rowsSpan) {
        RowsSpan = rowsSpan;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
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

    public String getCourseClassName() {
        return CourseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        CourseClassName = courseClassName;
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

    public String getNowClassHourType() {
        return NowClassHourType;
    }

    public void setNowClassHourType(String nowClassHourType) {
        NowClassHourType = nowClassHourType;
    }

    public String getNowClassHourName() {
        return NowClassHourName;
    }

    public void setNowClassHourName(String nowClassHourName) {
        NowClassHourName = nowClassHourName;
    }

    public String getNowStartDate() {
        return NowStartDate;
    }

    public void setNowStartDate(String nowStartDate) {
        NowStartDate = nowStartDate;
    }

    public String getNowEndDate() {
        return NowEndDate;
    }

    public void setNowEndDate(String nowEndDate) {
        NowEndDate = nowEndDate;
    }

    public String getNowTeacherID() {
        return NowTeacherID;
    }

    public void setNowTeacherID(String nowTeacherID) {
        NowTeacherID = nowTeacherID;
    }

    public String getNowTeacherName() {
        return NowTeacherName;
    }

    public void setNowTeacherName(String nowTeacherName) {
        NowTeacherName = nowTeacherName;
    }

    public String getNowClassRoomType() {
        return NowClassRoomType;
    }

    public void setNowClassRoomType(String nowClassRoomType) {
        NowClassRoomType = nowClassRoomType;
    }

    public String getNowClassRoomID() {
        return NowClassRoomID;
    }

    public void setNowClassRoomID(String nowClassRoomID) {
        NowClassRoomID = nowClassRoomID;
    }

    public String getNowClassRoomName() {
        return NowClassRoomName;
    }

    public void setNowClassRoomName(String nowClassRoomName) {
        NowClassRoomName = nowClassRoomName;
    }

    public int getNowWeekday() {
        return NowWeekday;
    }

    public void setNowWeekday(int nowWeekday) {
        NowWeekday = nowWeekday;
    }

    public int getScheduleType() {
        return ScheduleType;
    }

    public void setScheduleType(int scheduleType) {
        ScheduleType = scheduleType;
    }

    public String getStuCount() {
        return StuCount;
    }

    public void setStuCount(String stuCount) {
        StuCount = stuCount;
    }

    /**
     * The accessors for RowNum come last although the field is declared first; where they sit in
     * the class has no effect.
     */
    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        RowNum = rowNum;
    }
}
