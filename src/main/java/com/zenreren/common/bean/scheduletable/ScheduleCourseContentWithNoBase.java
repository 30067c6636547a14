/*
 * One scheduled lesson in a weekly timetable: schedule and course identifiers, course, class,
 * subject and teacher names, classroom details, weekday, class-hour slot, start and end dates, and
 * two integer type codes. It is a plain holder; nothing checks ranges, parses the dates or guards
 * against null. The course number is reached only through getCourseID and setCourseID, which read
 * and write the CourseNO field, so no accessor is named after CourseNO itself. The full
 * constructor takes its arguments in an order different from the field order, so callers must
 * match the parameter list rather than the field list.
 */
package com.zenreren.common.bean.scheduletable;

/**
 * Does not implement Parcelable, unlike Work.
 */
public class ScheduleCourseContentWithNoBase  {

    private String ScheduleID;
    private String CourseNO;
    private String CourseName;
    /**
     * Any int is accepted; no weekday range is enforced here.
     */
    private int WeekDay;
    private String ClassRoomName;
    private String ClassRoomID;
    /**
     * The lesson's slot within the day, taken as is without a bounds check.
     */
    private int ClassHourNO;
    private String TeacherName;
    /**
     * Kept as raw strings; no date format is assumed or checked.
     */
    private String StartDate;
    private String EndDate;
    /**
     * An integer code held and returned unchanged; this class gives it no meaning.
     */
    private int ScheduleType;
    private String ClassName;
    private String SubjectName;
    private int ClassRoomType;
    private String CourseClassID;

    /**
     * Leaves every string null and every int 0.
     */
    public ScheduleCourseContentWithNoBase() {
    }

    /**
     * The order starts with classRoomType and puts scheduleID near the end, so swapping two
     * adjacent String arguments compiles silently and mixes fields up.
     */
    public ScheduleCourseContentWithNoBase(int classRoomType, String courseNO, String courseName, int weekDay, String classRoomName, String classRoomID, int classHourNO, String teacherName, String startDate, String endDate, int scheduleType, String scheduleID, String className, String subjectName, String courseClassID) {
        this.ClassRoomType = classRoomType;
        this.CourseNO = courseNO;
        this.CourseName = courseName;
        this.WeekDay = weekDay;
        this.ClassRoomName = classRoomName;
        this.ClassRoomID = classRoomID;
        this.ClassHourNO = classHourNO;
        this.TeacherName = teacherName;
        this.StartDate = startDate;
        this.EndDate = endDate;
        this.ScheduleType = scheduleType;
        this.ScheduleID = scheduleID;
        this.ClassName = className;
        this.SubjectName = subjectName;
        this.CourseClassID = courseClassID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String ScheduleID) {
        this.ScheduleID = ScheduleID;
    }

    /**
     * Returns CourseNO; there is no separate course ID field.
     */
    public String getCourseID() {
        return CourseNO;
    }

    /**
     * Stores into CourseNO, the same field getCourseID reads.
     */
    public void setCourseID(String CourseID) {
        this.CourseNO = CourseID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public int getWeekDay() {
        return WeekDay;
    }

    public void setWeekDay(int WeekDay) {
        this.WeekDay = WeekDay;
    }

    public String getClassRoomName() {
        return ClassRoomName;
    }

    public void setClassRoomName(String ClassRoomName) {
        this.ClassRoomName = ClassRoomName;
    }

    public String getClassRoomID() {
        return ClassRoomID;
    }

    public void setClassRoomID(String ClassRoomID) {
        this.ClassRoomID = ClassRoomID;
    }

    public int getClassHourNO() {
        return ClassHourNO;
    }

    public void setClassHourNO(int ClassHourNO) {
        this.ClassHourNO = ClassHourNO;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public int getScheduleType() {
        return ScheduleType;
    }

    public void setScheduleType(int ScheduleType) {
        this.ScheduleType = ScheduleType;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public int getClassRoomType() {
        return ClassRoomType;
    }

    public void setClassRoomType(int ClassRoomType) {
        this.ClassRoomType = ClassRoomType;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String CourseClassID) {
        this.CourseClassID = CourseClassID;
    }

}
