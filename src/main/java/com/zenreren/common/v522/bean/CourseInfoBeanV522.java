/*
 * Mutable, Serializable record of one course's details: ids, names, times, the viewer's thumb,
 * favorite and follow state with counts, and nested FtpInfo and CdnParamsBean objects. Every field
 * has a plain getter. All but subjectId, gradeId and gradeName also have a setter, which stores
 * the value unchanged with no validation and no derived updates. Java serialization of an instance
 * also writes the two nested objects.
 */
package com.zenreren.common.v522.bean;

import com.zenreren.common.bean.CdnParamsBean;
import com.zenreren.common.bean.FtpInfo;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping members changes that value, and older serialized instances then fail to
 * read with InvalidClassException.
 */
public class CourseInfoBeanV522 implements Serializable {
    private int courseType;
    private String courseID;
    private String classroomID;
    private String teacherID;
    private String classId;
    private String termId;
    private String courseNo;
    private String courseName;
    private String teacherName;
    private String startTime;
    private String endTime;
    private String collegeName;
    private int userType;
    private String teacherHead;
    /**
     * isThumb and isFav are ints despite their names. Their setters pass any number through
     * unchecked, with 0 as the unset default.
     */
    private int isThumb;
    private int isFav;
    private int followStatus;
    /**
     * Counts are independent of the flags: setIsThumb doesn't change thumbNum, nor does setIsFav
     * change favNum, so toggling a flag means updating its count separately.
     */
    private int thumbNum;
    private int favNum;
    private String collegeId;
    /**
     * subjectId, gradeId and gradeName have no setters, so they can't be changed through the
     * bean's API after loading.
     */
    private String subjectId;
    private String subjectName;
    private String gradeId;
    private String gradeName;
    private String classroomName;
    private int seeNum;
    /**
     * Serializing an instance with a non-null ftpInfo or cdnParams requires those classes to be
     * Serializable too; otherwise writeObject throws NotSerializableException.
     */
    private FtpInfo ftpInfo;
    private CdnParamsBean cdnParams;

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

    public String getClassroomID() {
        return classroomID;
    }

    public void setClassroomID(String classroomID) {
        this.classroomID = classroomID;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    /**
     * Stores the given reference, not a copy, so the bean and the caller share one FtpInfo object.
     */
    public void setFtpInfo(FtpInfo ftpInfo) {
        this.ftpInfo = ftpInfo;
    }

    public CdnParamsBean getCdnParams() {
        return cdnParams;
    }

    public void setCdnParams(CdnParamsBean cdnParams) {
        this.cdnParams = cdnParams;
    }
}
