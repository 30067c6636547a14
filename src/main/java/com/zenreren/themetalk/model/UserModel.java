/*
 * Holds the settings a comment screen needs: server address and token, the current user's id, name
 * and photo, the course, classroom, school and class, a type flag, a WAN switch, and the FTP
 * address, login and upload path. It has only plain getters and setters with no checks. Every
 * string stays null, typeFlag stays 0 and outInternet stays false until set. Implementing
 * Serializable lets one instance travel whole inside an Intent or Bundle, so any field added later
 * must be serializable too.
 */
package com.zenreren.themetalk.model;

import java.io.Serializable;

/**
 * Who comments on which course, and where the comment server and its FTP are; passed to TalkView and to the reply screen.
 */
public class UserModel implements Serializable {
    private String webUrl;
    private String token;
    /**
     * The adapters here compare a user id like this one with each comment's decoded user id to
     * show delete buttons.
     */
    private String curUserID;
    private String curUserName;
    private String curUserPhotoUrl;
    private String courseID;
    private String classroomId;
    private String classRoomName;
    private String schoolId;
    private String classId;
    private String className;
    private int typeFlag;
    /**
     * Defaults to false; the comment adapters take a boolean like this in setInternetFlag, where
     * true selects WAN urls.
     */
    private boolean outInternet;
    /**
     * The FTP address, user name, password and upload path are stored separately from webUrl and
     * are read only through their getters.
     */
    private String ftpurl;
    private String ftpUserName;
    private String ftpPwd;
    private String ftpUploadPath;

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

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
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

    public boolean isOutInternet() {
        return outInternet;
    }

    public void setOutInternet(boolean outInternet) {
        this.outInternet = outInternet;
    }

    public String getFtpurl() {
        return ftpurl;
    }

    public void setFtpurl(String ftpurl) {
        this.ftpurl = ftpurl;
    }

    public String getFtpUserName() {
        return ftpUserName;
    }

    public void setFtpUserName(String ftpUserName) {
        this.ftpUserName = ftpUserName;
    }

    public String getFtpPwd() {
        return ftpPwd;
    }

    public void setFtpPwd(String ftpPwd) {
        this.ftpPwd = ftpPwd;
    }

    public String getFtpUploadPath() {
        return ftpUploadPath;
    }

    public void setFtpUploadPath(String ftpUploadPath) {
        this.ftpUploadPath = ftpUploadPath;
    }
}
