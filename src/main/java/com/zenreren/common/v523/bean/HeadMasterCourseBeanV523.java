/*
 * Serializable record of one class session. It holds subject, room, building, teacher, course and
 * class-hour names and ids, times, grade, counters and live stream URLs. Every field is a string
 * except the int live status and the LiveUrl list. Only the URL list has a setter, so a caller can
 * replace the streams after loading.
 */
package com.zenreren.common.v523.bean;

import com.zenreren.common.v5.bean.LiveUrl;
import java.io.Serializable;
import java.util.List;

public class HeadMasterCourseBeanV523 implements Serializable {
    /**
     * Live state as an int code; this class gives its values no meaning.
     */
    private int liveStatus;
    private String subjectName;
    private String classroomName;
    private String teacherName;
    private String courseName;
    private String courseId;
    private String classHourName;
    private String classHourId;
    private String subjectId;
    private String className;
    private String endTime;
    private String startTime;
    private String createTime;
    private String date;
    /**
     * Recommendation, collection and view counts, kept as strings.
     */
    private String recommendNums;
    private String collectNums;
    private String viewNums;
    private String buildingName;
    /**
     * Serializing this bean also serializes this list and each LiveUrl in it.
     */
    private List<LiveUrl> liveUrlList;
    private String classroomId;
    private String gradeName;

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getClassHourName() {
        return classHourName;
    }

    public String getClassHourId() {
        return classHourId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getClassName() {
        return className;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDate() {
        return date;
    }

    public String getRecommendNums() {
        return recommendNums;
    }

    public String getCollectNums() {
        return collectNums;
    }

    public String getViewNums() {
        return viewNums;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public List<LiveUrl> getLiveUrlList() {
        return liveUrlList;
    }

    /**
     * Replaces the reference, not the contents, so the bean then shares the caller's list.
     */
    public void setLiveUrlList(List<LiveUrl> liveUrlList) {
        this.liveUrlList = liveUrlList;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
