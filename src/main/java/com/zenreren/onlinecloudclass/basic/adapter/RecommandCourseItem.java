/*
 * Plain data holder for one recommended course, with a getter and setter per field and two
 * constructors that differ only in whether courseType is given.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

public class RecommandCourseItem {
    private String courseName;
    private String imgCover;
    private String time;
    /**
     * seeNum and favNum are plain ints with no range check; the setters accept any value, negative
     * included.
     */
    private int seeNum;
    private int favNum;
    private String courseID;
    private String teacherName;
    private String classRoomName;
    private String subject;

    /**
     * Sets every field except courseType, which keeps the int default of 0.
     */
    public RecommandCourseItem(String courseID, String courseName, String imgCover, String teacherName, String classRoomName, String subject, String time, int seeNum, int favNum) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.imgCover = imgCover;
        this.teacherName = teacherName;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.time = time;
        this.seeNum = seeNum;
        this.favNum = favNum;
    }
    /**
     * Same as the nine-argument constructor, plus courseType.
     */
    public RecommandCourseItem(String courseID, String courseName, String imgCover, String teacherName, String classRoomName, String subject, String time, int seeNum, int favNum, int courseType) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.imgCover = imgCover;
        this.teacherName = teacherName;
        this.classRoomName = classRoomName;
        this.subject = subject;
        this.time = time;
        this.seeNum = seeNum;
        this.favNum = favNum;
        this.courseType = courseType;
    }
    /**
     * Declared after the constructors, but as an instance field it already holds 0 before any
     * constructor body runs, so the assignment above takes effect normally.
     */
    private int courseType;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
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



    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }
}
