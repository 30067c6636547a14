/*
 * Holds the data for one AttentionBodItemV5 card, read and written only through its getters and
 * setters. AttentionBodItemViewBinderV5 reads it to fill the card and to pass course details to
 * the playback activity on click.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

public class AttentionBodItemV5 {

    private String imgCover;
    private String courseName;
    private String headUrl;
    /**
     * The binder shows this as plain decimal text, so 0 is displayed as "0".
     */
    private int collectNum;
    /**
     * Passed unchanged as the last argument when the binder starts the playback activity.
     */
    private int courseType;

    private String time;
    private String subject;
    private String classRoomName;
    private String teacherName;
    private String courseID;

    /**
     * The parameter order differs from the field order. courseName comes before courseID, and
     * headUrl and collectNum sit between classRoomName and subject. Callers must pass the strings
     * in exactly this sequence, because swapping two String arguments still compiles and simply
     * shows the wrong text.
     */
    public AttentionBodItemV5(String imgCover, String courseName, String courseID, String teacherName, String classRoomName, String headUrl, int collectNum, String subject, String time, int courseType) {
        this.imgCover = imgCover;
        this.courseID = courseID;
        this.courseName = courseName;
        this.headUrl = headUrl;
        this.collectNum = collectNum;
        this.teacherName = teacherName;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.time = time;
        this.courseType = courseType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
