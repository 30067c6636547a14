/*
 * Carries the data for one CollectBodItemV5 card. CollectBodItemViewBinderV5 reads it to fill the
 * card and to pass course details to the playback activity on click.
 */
package com.zenreren.onlinecloudclass.v5.adapter;

public class CollectBodItemV5 {
    private String imgCover;
    private String courseName;
    private String headUrl;
    private String time;
    private String classroomName;
    private String teacherName;
    private String subject;
    private String courseID;
    /**
     * The binder shows this as decimal text, so 7 becomes "7".
     */
    private int favNum;
    /**
     * Defaults to 2, the same value CourseBeanItemViewBinderV5 names RES_RECORD_BOD. Only the
     * ten-argument constructor or setTypeFlag changes it. The binder passes it as the last
     * argument when starting playback.
     */
    private int typeFlag = 2;

    /**
     * Leaves typeFlag at its default of 2. Unlike AttentionBodItemV5, courseID comes first and
     * headUrl sits right after courseName. The String arguments must follow this order exactly,
     * since a swap still compiles.
     */
    public CollectBodItemV5(String courseID, String imgCover, String courseName, String headUrl, String teacherName, String classroomName, String subject, int favNum, String time) {
        this.courseID = courseID;
        this.imgCover = imgCover;
        this.courseName = courseName;
        this.headUrl = headUrl;
        this.teacherName = teacherName;
        this.classroomName = classroomName;
        this.subject = subject;
        this.favNum = favNum;
        this.time = time;
    }

    /**
     * Makes the same assignments as the nine-argument constructor, plus an explicit typeFlag. For
     * example, passing 1 here makes the binder hand 1 to the playback activity instead of 2.
     */
    public CollectBodItemV5(String courseID, String imgCover, String courseName, String headUrl, String teacherName, String classroomName, String subject, int favNum, String time, int typeFlag) {
        this.courseID = courseID;
        this.imgCover = imgCover;
        this.courseName = courseName;
        this.headUrl = headUrl;
        this.teacherName = teacherName;
        this.classroomName = classroomName;
        this.subject = subject;
        this.favNum = favNum;
        this.time = time;
        this.typeFlag = typeFlag;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
