/*
 * Classroom course record: server address, room type and id, course and teacher names, time range,
 * live status and teacher id, all read-only.
 */
package com.zenreren.common.bean;

public class CourseBean {
    /**
     * The server address is kept as a string, and nothing here checks its format.
     */
    private String serverIP;
    private String roomType;
    private String classroomID;
    private String courseName;
    private String teacherName;
    private String classroomName;
    private String startTime;
    private String endTime;
    /**
     * liveStatus is a bare int with no mapping in this class; 0 is also what an absent value
     * leaves.
     */
    private int liveStatus;
    private String teacherID;

    public String getServerIP() {
        return serverIP;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getClassroomID() {
        return classroomID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getTeacherID() {
        return teacherID;
    }
}
