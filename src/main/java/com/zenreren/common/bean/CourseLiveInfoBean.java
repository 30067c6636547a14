/*
 * Detail of one classroom lesson: ids, times, teacher, subject, grade and class-hour names, a
 * live-status code and live URLs, plus FTP and CDN parameters. It shares many fields with
 * CourseInfoBean but adds liveStatus, live, liveUrl, scanNum and isLiveDir and has no favourite or
 * thumb fields. Setters cover the first group of fields; courseNo, subjectId, teacherID, gradeId,
 * gradeName, isLiveDir, the class-hour fields and live are read-only.
 */
package com.zenreren.common.bean;

import java.io.Serializable;

public class CourseLiveInfoBean implements Serializable {
    private String startTime;
    /**
     * liveStatus and live are separate ints; setLiveStatus changes only liveStatus, and live has
     * no setter at all.
     */
    private int liveStatus;
    private int live;
    private String courseID;
    private String classroomID;
    private String teacherHead;
    private FtpInfo ftpInfo;
    /**
     * Java serialization of this object also writes the LiveUrlBean and CdnParamsBean it
     * references, and throws NotSerializableException if their class is not Serializable.
     */
    private LiveUrlBean liveUrl;
    private int followStatus;
    private String endTime;
    /**
     * scanNum defaults to 0 when absent, and only setScanNum changes it.
     */
    private int scanNum;
    private String subjectName;
    private String courseName;
    private String teacherName;
    private String classroomName;
    private CdnParamsBean cdnParams;
    private String courseNo;
    private String subjectId;
    private String teacherID;
    private String gradeId;
    private String gradeName;
    /**
     * isLiveDir is an int with no mapping and no setter in this class.
     */
    private int isLiveDir;
    /**
     * classHourNo is a string here, unlike the int number in ClassHourBean, so comparing the two
     * needs a conversion.
     */
    private String classHourNo;
    private String classHourName;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Returns the int live under a boolean-style name, so compare it as a number.
     */
    public int isLive() {
        return live;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getClassroomID() {
        return classroomID;
    }

    public void setClassroomID(String classroomID) {
        this.classroomID = classroomID;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    public void setFtpInfo(FtpInfo ftpInfo) {
        this.ftpInfo = ftpInfo;
    }

    public LiveUrlBean getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(LiveUrlBean liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getScanNum() {
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public CdnParamsBean getCdnParams() {
        return cdnParams;
    }

    public void setCdnParams(CdnParamsBean cdnParams) {
        this.cdnParams = cdnParams;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getIsLiveDir() {
        return isLiveDir;
    }

    public String getClassHourNo() {
        return classHourNo;
    }

    public String getClassHourName() {
        return classHourName;
    }
}
