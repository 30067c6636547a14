/*
 * Serializable description of a live course: ids, times, status ints, viewer counts and flags, and
 * nested FtpInfo and CdnParamsBean objects. Only orderNum, followStatus and courseOrder have
 * setters, so those three are the values callers can change after loading. Every other field is
 * read-only through its getter.
 */
package com.zenreren.common.v522.bean;

import com.zenreren.common.bean.CdnParamsBean;
import com.zenreren.common.bean.FtpInfo;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Any member change
 * then makes previously serialized instances unreadable.
 */
public class CourseLiveInfoBeanV522 implements Serializable {
    private String classroomID;
    private String courseID;
    private String courseNo;
    private String teacherID;
    private String classId;
    private String termId;
    private String startTime;
    /**
     * liveStatus and live are separate ints, and nothing here links their values.
     */
    private int liveStatus;
    /**
     * isLive(), isFav(), isThumb() and isCourseOrder() return these raw ints, not booleans, so
     * callers compare numbers; an unset field reads as 0.
     */
    private int live;
    private String courseName;
    private String teacherName;
    private String teacherHead;
    private String endTime;
    private String classroomName;
    private int orderNum;
    private int followStatus;
    private int scanNum;
    private String subjectName;
    /**
     * Nested objects are serialized with this bean, so FtpInfo and CdnParamsBean must be
     * Serializable when non-null, or serialization throws NotSerializableException.
     */
    private FtpInfo ftpInfo;
    private int isLiveDir;
    private CdnParamsBean cdnParams;
    private String subjectId;
    private String gradeId;
    private String gradeName;
    private int courseOrder;
    private int courseType;
    private int userType;
    private int favNum;
    private int fav;
    private int thumbNum;
    private int thumb;
    private String collegeId;

    public String getClassroomID() {
        return classroomID;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public String getClassId() {
        return classId;
    }

    public String getTermId() {
        return termId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int isLive() {
        return live;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getScanNum() {
        return scanNum;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    public int getIsLiveDir() {
        return isLiveDir;
    }

    public CdnParamsBean getCdnParams() {
        return cdnParams;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int isCourseOrder() {
        return courseOrder;
    }

    /**
     * Takes any int with no range check and changes no other field; orderNum, for example, stays
     * as it was.
     */
    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getUserType() {
        return userType;
    }

    public int getFavNum() {
        return favNum;
    }

    public int isFav() {
        return fav;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int isThumb() {
        return thumb;
    }

    public String getCollegeId() {
        return collegeId;
    }
}
