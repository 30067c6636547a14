/*
 * Holds one lesson of the timetable grid, built in a single constructor call with all 22 values.
 * Only subjectName has a setter, so every other field is fixed once the cell exists. The cell's
 * position comes from week for the column and startnum through endnum for the rows, covering
 * endnum - startnum + 1 periods; for example startnum 3 and endnum 4 give a two-period cell.
 * Values are stored as given, with no checks on range or order.
 */
package com.zenreren.onlinecloudclass.v522.view.TimeTable;

/**
 * One lesson cell of TimeTableViewV522: where it sits (day column and period rows) and the lesson
 * it opens.
 */
public class TimeTableModel {

    private String scheduleId;
    /**
     * First class period (row) the cell covers, from 1.
     */
    private int startnum;
    /**
     * Last class period (row) the cell covers.
     */
    private int endnum;
    /**
     * Day column, 1 = Monday.
     */
    private int week;
    /**
     * Kept as the caller formatted them; nothing here parses or compares the times.
     */
    private String starttime;
    private String endtime;
    private String courseName;
    private String teacherId;
    private String teacherName;
    private String subjectName;
    private String classId;
    private String className;
    private String roomId;
    private String classRoomName;
    private String termId;
    /**
     * The day column as text.
     */
    private String weekName;
    /**
     * The lesson's date as separate numbers, stored without range checks.
     */
    private int month;
    private int day;
    private String courseNo;
    /**
     * Live status of the lesson, as the schedule service sends it.
     */
    private int courseState;
    private int courseType;
    private String collegeName;

    /**
     * Positional, with many String parameters side by side (teacherId and teacherName, classId and
     * className, roomId and classRoomName), so swapped arguments still compile; keep the order in
     * step with every caller.
     */
    public TimeTableModel(String scheduleId, int startnum, int endnum, int week, String starttime, String endtime, String courseName, String teacherId, String teacherName, String subjectName, String classId, String className, String roomId, String classRoomName, String termId, String weekName, int month, int day, String courseNo, int courseState, int courseType, String collegeName) {
        this.scheduleId = scheduleId;
        this.startnum = startnum;
        this.endnum = endnum;
        this.week = week;
        this.starttime = starttime;
        this.endtime = endtime;
        this.courseName = courseName;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.subjectName = subjectName;
        this.classId = classId;
        this.className = className;
        this.roomId = roomId;
        this.classRoomName = classRoomName;
        this.termId = termId;
        this.weekName = weekName;
        this.month = month;
        this.day = day;
        this.courseNo = courseNo;
        this.courseState = courseState;
        this.courseType = courseType;
        this.collegeName = collegeName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public int getStartnum() {
        return startnum;
    }

    public int getEndnum() {
        return endnum;
    }

    public int getWeek() {
        return week;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * The only mutator, so subjectName is the one field that can change after construction.
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public String getTermId() {
        return termId;
    }

    public String getWeekName() {
        return weekName;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public int getCourseState() {
        return courseState;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCollegeName() {
        return collegeName;
    }
}
