package com.zenreren.onlinecloudclass.v522.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One entry of the V522 home timeline: a scheduled course, or a classroom found on the local
 * network (then it carries the classroom's TCP address in listenclassIp/listenclassPort).
 * Times may come as "HH:mm" or "yyyy-MM-dd HH:mm"; getStartTime/getEndTime give the time of day.
 */
public class TimeCourseBeanV522 {

    /**
     * Course states of the timeline (the same values as CourseItemBeanV522.getCourseState()).
     */
    public static class ClassState {
        public static final int STATE_NOT_START = 0;
        public static final int STATE_START = 1;
        public static final int STATE_END = 2;
    }

    private String courseID;
    private String courseName;
    private String courseSubject;
    private String oriStartTime;
    private String oriEndTime;
    private String roomId;
    private String roomName;
    private int courseState;
    private String courseNo;
    private String teacherId;
    private String teacherName;
    private String teacherHead;
    private String classId;
    private String className;
    private String termId;
    private boolean isConference;
    private int favNum;
    private int seeNum;
    private int courseTag;
    private int courseType;
    /**
     * Lesson number shown as "第n节"; 0 shows none.
     */
    private int courseLesson;
    /**
     * Set for a classroom entry: the teacher machine's TCP address. Null for a course.
     */
    private String listenclassIp;
    private int listenclassPort;

    /**
     * A classroom entry (or a running course shown in a classroom's place), with the classroom's tag 6.
     */
    public TimeCourseBeanV522(String courseID, String courseName, String courseSubject, String startTime,
                              String endTime, String roomName, int courseState, String teacherName,
                              boolean isConference, int favNum, int seeNum, String listenclassIp, int listenclassPort) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.courseSubject = courseSubject;
        this.oriStartTime = startTime;
        this.oriEndTime = endTime;
        this.roomName = roomName;
        this.courseState = courseState;
        this.teacherName = teacherName;
        this.isConference = isConference;
        this.favNum = favNum;
        this.seeNum = seeNum;
        this.listenclassIp = listenclassIp;
        this.listenclassPort = listenclassPort;
        this.courseTag = 6;
    }

    /**
     * A scheduled course.
     */
    public TimeCourseBeanV522(String courseID, String courseName, String courseSubject, String startTime,
                              String endTime, String roomId, String roomName, int courseState, String courseNo,
                              String teacherId, String teacherName, String teacherHead, String classId,
                              String className, String termId, boolean isConference, int favNum, int seeNum,
                              int courseTag, int courseType) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.courseSubject = courseSubject;
        this.oriStartTime = startTime;
        this.oriEndTime = endTime;
        this.roomId = roomId;
        this.roomName = roomName;
        this.courseState = courseState;
        this.courseNo = courseNo;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.teacherHead = teacherHead;
        this.classId = classId;
        this.className = className;
        this.termId = termId;
        this.isConference = isConference;
        this.favNum = favNum;
        this.seeNum = seeNum;
        this.courseTag = courseTag;
        this.courseType = courseType;
    }

    /**
     * "2022-03-01 14:15" gives "14:15"; a bare time is returned as it is.
     */
    private static String timeOfDay(String time) {
        if (!TextUtils.isEmpty(time) && time.contains(" ")) {
            return time.substring(time.indexOf(' ') + 1);
        }
        return time;
    }

    /**
     * A bare time gets today's date in front: "14:15" gives "yyyy-MM-dd 14:15".
     */
    private static String fullTime(String time) {
        if (TextUtils.isEmpty(time) || time.contains(" ")) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + time;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseSubject() {
        return courseSubject == null ? "" : courseSubject;
    }

    public String getStartTime() {
        return timeOfDay(oriStartTime);
    }

    public String getEndTime() {
        return timeOfDay(oriEndTime);
    }

    /**
     * The start time as it came, e.g. "yyyy-MM-dd HH:mm".
     */
    public String getOriStartTime() {
        return oriStartTime;
    }

    public String getOriEndTime() {
        return oriEndTime;
    }

    public String getFullStartTime() {
        return fullTime(oriStartTime);
    }

    public String getFullEndTime() {
        return fullTime(oriEndTime);
    }

    /**
     * Day of month of the course, e.g. "15" for "2022-03-15 08:00" (today's for a bare time).
     */
    public String getDay() {
        String full = getFullStartTime();
        if (TextUtils.isEmpty(full)) {
            return "";
        }
        String date = full.split(" ")[0];
        String[] parts = date.split("-");
        return parts[parts.length - 1];
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getCourseState() {
        return courseState;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTermId() {
        return termId;
    }

    public boolean isConference() {
        return isConference;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public int getCourseTag() {
        return courseTag;
    }

    public void setCourseTag(int courseTag) {
        this.courseTag = courseTag;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCourseLesson() {
        return courseLesson;
    }

    public void setCourseLesson(int courseLesson) {
        this.courseLesson = courseLesson;
    }

    public String getListenclassIp() {
        return listenclassIp;
    }

    public int getListenclassPort() {
        return listenclassPort;
    }
}
