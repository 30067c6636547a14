package com.zenreren.themetalk.v522;

import java.io.Serializable;

/**
 * Who comments on which course, term and class (V522 comment panel and reply screen).
 */
public class UserModelV522 implements Serializable {
    private String webUrl;
    private String token;
    private String curUserID;
    private String curUserName;
    private String curUserPhotoUrl;
    private String courseID;
    private String courseName;
    private String courseNo;
    private int courseType;
    private String termId;
    private String classroomId;
    private String schoolId;
    private String classId;
    private String className;
    private int typeFlag;
    private String teacherId;
    private String teacherName;
    private boolean outInternet;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurUserID() {
        return curUserID;
    }

    public void setCurUserID(String curUserID) {
        this.curUserID = curUserID;
    }

    public String getCurUserName() {
        return curUserName;
    }

    public void setCurUserName(String curUserName) {
        this.curUserName = curUserName;
    }

    public String getCurUserPhotoUrl() {
        return curUserPhotoUrl;
    }

    public void setCurUserPhotoUrl(String curUserPhotoUrl) {
        this.curUserPhotoUrl = curUserPhotoUrl;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isOutInternet() {
        return outInternet;
    }

    public void setOutInternet(boolean outInternet) {
        this.outInternet = outInternet;
    }
}
