/*
 * Plain data holder for one open-class card. The constructor sets all eleven fields, and
 * OpenCourseBeanItemViewBinderV5 reads them to fill the card and to choose what a tap opens.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

public class OpenCourseBeanItemV5 {

    /**
     * Passed to the live or playback screen to say which course to open.
     */
    private String courseID;

    /**
     * Cover image address. When it is null or empty, the binder loads the default cover instead.
     */
    private String imgCover;
    private String courseName;
    private String teacherName;
    /**
     * Shown as the card's address text and also passed to the screen that is opened.
     */
    private String classRoomName;
    private String subject;
    private int favNum;
    private int seeNum;
    /**
     * Displayed exactly as stored; nothing here parses or formats it.
     */
    private String time;
    /**
     * The binder reads this value. 0 shows the not-living icon and only shows a toast on tap. 1
     * shows the living icon and opens the live screen. 2 opens playback with no icon. Any other
     * value shows no icon and does nothing on tap.
     */
    private int courseState;
    /**
     * Passed as the last argument to the playback screen, but only when courseState is 2.
     */
    private int typeFlag;

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }



    /**
     * Takes every field in declaration order. The setters can change the values later, and the
     * binder reads them again when it binds or when the card is tapped.
     */
    public OpenCourseBeanItemV5(String courseID, String imgCover, String courseName, String teacherName, String classRoomName, String subject, int favNum, int seeNum, String time, int courseState, int typeFlag) {
        this.courseID = courseID;
        this.imgCover = imgCover;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.favNum = favNum;
        this.seeNum = seeNum;
        this.time = time;
        this.courseState = courseState;
        this.typeFlag = typeFlag;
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
}
