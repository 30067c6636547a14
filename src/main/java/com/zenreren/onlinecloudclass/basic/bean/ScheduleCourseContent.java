/*
 * Holds one timetable entry with every field kept in encoded form. Setters pass each value through
 * Bian.getBASE64 before storing it, and getters pass the stored text through Bian.getFromBASE64
 * before returning it. Weekday, class hour, schedule type and classroom type take and return ints:
 * they are turned into strings before encoding and parsed back through getBaseFromWithInt after
 * decoding. Code that reads the fields directly rather than through the accessors sees only the
 * encoded text.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import android.text.TextUtils;

import com.zenreren.onlinecloudclass.basic.utils.Bian;

public class ScheduleCourseContent {

    /**
     * 所有字段均以BASE64形式保存，读写时编解码。
     * <p>
     * 对应关系：
     * <p>
     * ScheduleID:调度ID
     * CourseNO:课程ID
     * CourseName:课程名
     * ClassRoomName:教室名
     * ClassRoomID:教室ID
     * ClassHourNO:第几节课
     * TeacherName：任课老师
     * StartDate:开始日期
     * EndDate:结束日期
     * ScheduleType:课程类型
     * ClassName:班级名
     * SubjectName:科目名
     */
    private String ScheduleID;
    /**
     * Reached through getCourseID and setCourseID, not through accessors named after CourseNO.
     */
    private String CourseNO;
    private String CourseName;
    private String ClassRoomName;
    private String ClassRoomID;
    /**
     * WeekDay and ClassRoomType are missing from the field list above but are encoded the same
     * way.
     */
    private String WeekDay;
    private String ClassHourNO;
    private String TeacherName;
    private String StartDate;
    private String EndDate;
    private String ScheduleType;
    private String ClassName;
    private String SubjectName;
    private String ClassRoomType;
    private String CourseClassID;

    public String getScheduleID() {
        // Unlike the int getters, the string getters pass a null field straight to
        // Bian.getFromBASE64 with no empty check.
        return Bian.getFromBASE64(ScheduleID);

    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = Bian.getBASE64(scheduleID);

    }

    public String getCourseID() {
        return Bian.getFromBASE64(CourseNO);

    }

    public void setCourseID(String courseID) {
        CourseNO = Bian.getBASE64(courseID);

    }

    public String getCourseName() {
        return Bian.getFromBASE64(CourseName);

    }

    public void setCourseName(String courseName) {
        CourseName = Bian.getBASE64(courseName);

    }

    public int getWeekDay() {
        // Example: after setWeekDay(3) stores the encoding of "3", this decodes it back to "3" and
        // returns 3.
        return getBaseFromWithInt(WeekDay);
    }

    public void setWeekDay(int weekDay) {
        WeekDay = Bian.getBASE64(weekDay + "");
    }

    public String getClassRoomName() {
        return Bian.getFromBASE64(ClassRoomName);

    }

    public void setClassRoomName(String classRoomName) {
        ClassRoomName = Bian.getBASE64(classRoomName);

    }

    public String getClassRoomID() {
        return Bian.getFromBASE64(ClassRoomID);

    }

    public void setClassRoomID(String classRoomID) {
        ClassRoomID = Bian.getBASE64(classRoomID);

    }

    public int getClassHourNO() {
        return getBaseFromWithInt(ClassHourNO);
    }

    public void setClassHourNO(int classHourNO) {
        // Concatenating with "" turns the int into decimal text, so 12 is stored as the encoding
        // of "12" and -1 as the encoding of "-1".
        ClassHourNO = Bian.getBASE64(classHourNO + "");

    }

    public String getTeacherName() {
        return Bian.getFromBASE64(TeacherName);

    }

    public void setTeacherName(String teacherName) {
        TeacherName = Bian.getBASE64(teacherName);

    }

    public String getStartDate() {
        return Bian.getFromBASE64(StartDate);

    }

    public void setStartDate(String startDate) {
        StartDate = Bian.getBASE64(startDate);

    }

    public String getEndDate() {
        return Bian.getFromBASE64(EndDate);

    }

    public void setEndDate(String endDate) {
        EndDate = Bian.getBASE64(endDate);

    }

    public int getScheduleType() {
        return getBaseFromWithInt(ScheduleType);
    }

    public void setScheduleType(int scheduleType) {
        ScheduleType = Bian.getBASE64(scheduleType + "");

    }

    public String getClassName() {
        return Bian.getFromBASE64(ClassName);
    }

    public void setClassName(String className) {
        ClassName = Bian.getBASE64(className);
    }

    public String getSubjectName() {
        return Bian.getFromBASE64(SubjectName);
    }

    public void setSubjectName(String subjectName) {
        SubjectName = Bian.getBASE64(subjectName);
    }

    public int getClassRoomType() {
        return getBaseFromWithInt(ClassRoomType);
    }

    public void setClassRoomType(int classRoomType) {
        ClassRoomType = Bian.getBASE64(classRoomType + "");

    }

    public String getCourseClassID() {
        return Bian.getFromBASE64(CourseClassID);
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = Bian.getBASE64(courseClassID);
    }

    /**
     * Returns 0 for a null or empty stored value, so an int field that was never set reads as 0.
     * Otherwise it decodes the text and parses it with Integer.valueOf, which throws
     * NumberFormatException if the decoded text is not a base-10 integer.
     */
    private int getBaseFromWithInt(String base64Str) {
        if (TextUtils.isEmpty(base64Str))
            return 0;
        // Integer.valueOf gives an Integer, which is unboxed to the int result.
        return Integer.valueOf(Bian.getFromBASE64(base64Str));
    }

}
