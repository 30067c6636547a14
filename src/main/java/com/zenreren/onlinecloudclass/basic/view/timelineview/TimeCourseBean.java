package com.zenreren.onlinecloudclass.basic.view.timelineview;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of the home timeline: a scheduled course, or a classroom found on the local network
 * (then it carries the classroom's TCP address in listenclassIp/listenclassPort; for a course
 * listenclassIp stays null). Times may come as "HH:mm" or "yyyy-MM-dd HH:mm[:ss]";
 * getStartTime/getEndTime give the time of day, getFullStartTime/getFullEndTime the date and time.
 */
public class TimeCourseBean {

    /**
     * Course states of the timeline (the same values as CourseItemBean.getCourseState()).
     */
    public static class ClassState {
        public static final int STATE_NOT_START = 0;
        public static final int STATE_START = 1;
        public static final int STATE_END = 2;
    }

    private String courseID;
    private String courseName;
    private String courseSubject;
    private String startTime;
    private String endTime;
    private String room;
    private int classState;
    private String teacherName;
    private boolean isConference;
    private int favNum;
    private int seeNum;
    private int courseTag;
    private String listenclassIp;
    private int listenclassPort;
    private String classId;
    private String className;
    private String teacherId;
    private String roomId;

    /**
     * A scheduled course.
     */
    public TimeCourseBean(String courseID, String courseName, String courseSubject, String startTime, String endTime,
                          String room, int classState, String teacherName, boolean isConference, int favNum, int seeNum,
                          int courseTag) {
        this.courseID = courseID;
        this.courseName = courseName;
        this.courseSubject = courseSubject;
        this.startTime = startTime;
        this.endTime = endTime;
        this.room = room;
        this.classState = classState;
        this.teacherName = teacherName;
        this.isConference = isConference;
        this.favNum = favNum;
        this.seeNum = seeNum;
        this.courseTag = courseTag;
    }

    /**
     * A classroom entry on the local network.
     */
    public TimeCourseBean(String courseID, String courseName, String courseSubject, String startTime, String endTime,
                          String room, int classState, String teacherName, boolean isConference, int favNum, int seeNum,
                          String listenclassIp, int listenclassPort) {
        this(courseID, courseName, courseSubject, startTime, endTime, room, classState, teacherName, isConference,
                favNum, seeNum, 0);
        this.listenclassIp = listenclassIp;
        this.listenclassPort = listenclassPort;
    }

    /**
     * A scheduled course with its class, teacher and room ids (self-study courses need them).
     */
    public TimeCourseBean(String courseID, String courseName, String courseSubject, String startTime, String endTime,
                          String room, int classState, String teacherName, boolean isConference, int favNum, int seeNum,
                          String classId, String className, String teacherId, String roomId, int courseTag) {
        this(courseID, courseName, courseSubject, startTime, endTime, room, classState, teacherName, isConference,
                favNum, seeNum, courseTag);
        this.classId = classId;
        this.className = className;
        this.teacherId = teacherId;
        this.roomId = roomId;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseSubject() {
        return courseSubject;
    }

    public String getStartTime() {
        return timeOfDay(startTime);
    }

    public String getEndTime() {
        return timeOfDay(endTime);
    }

    public String getFullStartTime() {
        return fullTime(startTime);
    }

    public String getFullEndTime() {
        return fullTime(endTime);
    }

    public String getRoom() {
        return room;
    }

    public int getClassState() {
        return classState;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public String getTeacherName() {
        return teacherName;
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

    /**
     * The course type the players take for this entry, which is its course tag.
     */
    public int getCourseType() {
        return courseTag;
    }

    public void setCourseTag(int courseTag) {
        this.courseTag = courseTag;
    }

    public String getListenclassIp() {
        return listenclassIp;
    }

    public int getListenclassPort() {
        return listenclassPort;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * "2022-03-15 08:00:00" gives "08:00"; a bare "08:00" stays as it is.
     */
    private static String timeOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return time == null ? "" : time;
        }
        String t = time.trim();
        int space = t.lastIndexOf(' ');
        if (space >= 0) {
            t = t.substring(space + 1);
        }
        if (t.matches("\\d{1,2}:\\d{2}:\\d{2}.*")) {
            t = t.substring(0, t.lastIndexOf(':'));
        }
        return t;
    }

    /**
     * A value with a date is returned as it is; a bare time gets today's date in front.
     */
    private static String fullTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return time == null ? "" : time;
        }
        if (time.contains("-")) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " " + time.trim();
    }
}
