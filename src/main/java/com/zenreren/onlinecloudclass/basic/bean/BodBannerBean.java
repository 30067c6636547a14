/*
 * Holds the display data for one course banner: course id and name, teacher name and head image,
 * cover image, classroom name, subject, a favourite count, a time string and a course type.
 * Instances are built through one of two constructors and can be changed afterwards by setters. No
 * value is checked or converted. There is no no-argument constructor, so every instance starts
 * from a full argument list.
 */
package com.zenreren.onlinecloudclass.basic.bean;

public class BodBannerBean {

    private String courseID;
    private String courseName;
    private String teacherName;
    private String imgCover;
    private String classRoomName;
    private String subject;
    private String teacherHead;
    /**
     * Held as an int, while time is kept as raw text with no parsing here.
     */
    private int favNum;
    private String time;

    /**
     * Assigned only by the ten-argument constructor or setCourseType; otherwise it stays 0.
     */
    private int courseType;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Leaves courseType at 0. For example, new BodBannerBean(id, name, teacher, cover, room,
     * subject, head, 5, time) gives getFavNum() == 5 and getCourseType() == 0.
     */
    public BodBannerBean(String courseID, String courseName, String teacherName, String imgCover, String classRoomName, String subject, String teacherHead, int favNum, String time) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.imgCover = imgCover;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.teacherHead = teacherHead;
        this.favNum = favNum;
        this.time = time;
    }

    /**
     * Same as the nine-argument form plus courseType. Argument order matters, because most
     * parameters are Strings and a swapped pair would still compile.
     */
    public BodBannerBean(String courseID, String courseName, String teacherName, String imgCover, String classRoomName, String subject, String teacherHead, int favNum, String time, int courseType) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.imgCover = imgCover;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.teacherHead = teacherHead;
        this.favNum = favNum;
        this.time = time;
        this.courseType = courseType;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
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

    public String getImgCover() {
        return imgCover;
    }

    public void setImgCover(String imgCover) {
        this.imgCover = imgCover;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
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
