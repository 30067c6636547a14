/*
 * Mutable record for one collected course: the course ID, cover and head image URLs, course,
 * teacher and classroom names, subject, favourite count, display time and an int typeFlag.
 * CollectBodItemViewBinder shows the images, names, count and time. It passes the course ID,
 * course name, teacher name, classroom name and subject to the playback activity on a tap.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

public class CollectBodItem {
    private String courseID;
    private String imgCover;
    private String courseName;
    private String headUrl;
    private String teacherName;
    private String classroomName;
    private String subject;
    /**
     * Shown as text by the binder. For example, 5 is displayed as "5".
     */
    private int favNum;
    /**
     * Already formatted text, set directly on a marquee view by the binder.
     */
    private String time;
    /**
     * Starts at 2 unless the ten-argument constructor or setTypeFlag changes it.
     */
    private int typeFlag = 2;

    /**
     * Leaves typeFlag at its default of 2.
     */
    public CollectBodItem(String courseID, String imgCover, String courseName, String headUrl, String teacherName, String classroomName, String subject, int favNum, String time) {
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
     * The same as the nine-argument constructor, except that it also sets typeFlag. Any field
     * added later has to be assigned in both constructors.
     */
    public CollectBodItem(String courseID, String imgCover, String courseName, String headUrl, String teacherName, String classroomName, String subject, int favNum, String time, int typeFlag) {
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

    /**
     * Passed first to WlzdBodPlay2Activity.enterIn when the row is tapped.
     */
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


    /**
     * The cover URL. Null or empty makes the binder show the default cover.
     */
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

    /**
     * The head URL. Null or empty makes the binder clear the view and show the default head.
     */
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
