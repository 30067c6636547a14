/*
 * Detail of one college course: teacher, room, college, time range, view count, FTP info, live
 * type, live URLs and two CDN parameter objects, all read-only.
 */
package com.zenreren.common.bean;

import java.io.Serializable;

/**
 * Writing an instance also writes ftpInfo, liveUrl and both CdnParamsBean fields, and fails with
 * NotSerializableException if one of their classes is not Serializable.
 */
public class UniversityCourseBean implements Serializable {
    private String courseName;
    /**
     * Ids here are spelled courseId and classRoomId, unlike courseID and classroomID in
     * CourseInfoBean, so name-based mapping treats them as different keys.
     */
    private String courseId;
    private String teacherName;
    private String startTime;
    private String teacherHeadUrl;
    private String endTime;
    private String classRoomName;
    private String collegeName;
    private int scanNum;
    private FtpInfo ftpInfo;
    private int liveType;
    private LiveUrlBean liveUrl;
    private String classRoomId;
    /**
     * liveCDN_Param and cdnParams are two separate CdnParamsBean fields; neither falls back to the
     * other, so code must read the one it needs.
     */
    private CdnParamsBean liveCDN_Param;
    private CdnParamsBean cdnParams;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public int getScanNum() {
        return scanNum;
    }

    public FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    public int getLiveType() {
        return liveType;
    }

    public LiveUrlBean getLiveUrl() {
        return liveUrl;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public CdnParamsBean getLiveCDN_Param() {
        return liveCDN_Param;
    }

    public CdnParamsBean getCdnParams() {
        return cdnParams;
    }
}
