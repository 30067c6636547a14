/*
 * Mutable value for one course card, with a getter and setter for every field. The nine-argument
 * constructor leaves typeFlag and courseState at 0. The ten-argument constructor chains to it and
 * then sets typeFlag. courseState is only ever set through its setter. CourseBeanItemViewBinder
 * reads the ID, name, teacher, classroom, subject, view count, time and cover to draw the card and
 * start playback.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

/**
 * 课程卡片项：封面、课程名、老师、教室、学科、收藏数、观看数、时间段，
 * 资源类型typeFlag与课程状态courseState。
 */
public class CourseBeanItem {

    private String courseID;
    private String imgCover;
    private String courseName;
    private String teacherName;
    private String classRoomName;
    private String subject;
    private int favNum;
    private int seeNum;
    private String time;
    private int typeFlag;
    /**
     * This field is not set by either constructor, so it stays 0 until setCourseState is called.
     */
    private int courseState;

    public CourseBeanItem(String courseID, String imgCover, String courseName, String teacherName, String classRoomName, String subject, int favNum, int seeNum, String time) {
        this.courseID = courseID;
        this.imgCover = imgCover;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.favNum = favNum;
        this.seeNum = seeNum;
        this.time = time;
    }

    public CourseBeanItem(String courseID, String imgCover, String courseName, String teacherName, String classRoomName, String subject, int favNum, int seeNum, String time, int typeFlag) {
        // Chaining to the nine-argument constructor keeps a single place for the shared fields;
        // only typeFlag is added here.
        this(courseID, imgCover, courseName, teacherName, classRoomName, subject, favNum, seeNum, time);
        this.typeFlag = typeFlag;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getImgCover() {
        return imgCover;
    }

    public void setImgCover(String imgCover) {
        this.imgCover = imgCover;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }
}
