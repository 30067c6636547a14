/*
 * Full detail of one course: ids, classroom, teacher, subject, grade and class-hour data, times,
 * counters, follow, favourite and thumb flags, plus FTP and CDN parameter objects. Most fields
 * have setters so an instance can be changed in place; courseCover, gradeName, gradeId and
 * courseNo only have getters. Being Serializable, writing an instance also writes the FtpInfo and
 * CdnParamsBean it references, and fails with NotSerializableException if a referenced object's
 * class is not Serializable.
 */
package com.zenreren.common.bean;

import java.io.Serializable;

public class CourseInfoBean implements Serializable {
    /**
     * typeFlag is a raw int whose values are not mapped in this class.
     */
    private int typeFlag;
    private String courseID;
    /**
     * Nested FtpInfo is null when absent, so read its url or path only after a null check.
     */
    private FtpInfo ftpInfo;
    private String classroomID;
    private String classroomName;
    private String courseName;
    private String teacherName;
    private String teacherID;
    private String startTime;
    private String subjectName;
    private String subjectId;
    /**
     * Class-hour name and number are both strings here, while ClassHourBean keeps its number as an
     * int, so matching the two needs a conversion.
     */
    private String classHourName;
    private String classHourNo;
    private String endTime;
    private String teacherHead;
    /**
     * Flags and counters below are ints; 0 is both their default and what an absent value leaves.
     */
    private int followStatus;
    private int fav;
    private int seeNum;
    private String courseCover;
    private String gradeName;
    private String gradeId;
    private int favNum;
    private String courseNo;
    private CdnParamsBean cdnParams;
    /**
     * isThumb and thumbNum are separate ints; setting one never changes the other, so code that
     * toggles a thumb must update both itself.
     */
    private int isThumb;
    private int thumbNum;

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

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    public void setFtpInfo(FtpInfo ftpInfo) {
        this.ftpInfo = ftpInfo;
    }

    public String getClassroomID() {
        return classroomID;
    }

    public void setClassroomID(String classroomID) {
        this.classroomID = classroomID;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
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

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getClassHourName() {
        return classHourName;
    }

    public void setClassHourName(String classHourName) {
        this.classHourName = classHourName;
    }

    public String getClassHourNo() {
        return classHourNo;
    }

    public void setClassHourNo(String classHourNo) {
        this.classHourNo = classHourNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Returns the int fav under a boolean-style name, so callers must compare the number rather
     * than test it as a boolean.
     */
    public int isFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    /**
     * courseCover, gradeName, gradeId and courseNo have getters but no setters, so none of the
     * setters in this class can change them.
     */
    public String getCourseCover() {
        return courseCover;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public CdnParamsBean getCdnParams() {
        return cdnParams;
    }

    public void setCdnParams(CdnParamsBean cdnParams) {
        this.cdnParams = cdnParams;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }
}
