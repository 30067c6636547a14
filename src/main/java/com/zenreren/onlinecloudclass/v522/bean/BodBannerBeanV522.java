package com.zenreren.onlinecloudclass.v522.bean;

import com.zenreren.onlinecloudclass.basic.bean.BodBannerBean;

/**
 * One banner course of the V522 recommend page: the basic banner data plus the room, teacher,
 * times, state and booking of the course.
 */
public class BodBannerBeanV522 extends BodBannerBean {

    private String roomID;
    private String teacherId;
    private String startTime;
    private String endTime;
    /**
     * See CourseStateV522: BOD, LIVE or NO_LIVE.
     */
    private int courseState;
    /**
     * Whether the user has booked the course: 1 booked, 0 not (as the recommend list sends it).
     */
    private int courseOrder;
    /**
     * How many users booked the course.
     */
    private int orderNum;

    public BodBannerBeanV522(String courseID, String courseName, String teacherName, String imgCover,
                             String roomID, String classRoomName, String subject, String teacherHead,
                             String teacherId, String startTime, String endTime, int favNum, String time,
                             int courseType, int courseState, int courseOrder, int orderNum) {
        super(courseID, courseName, teacherName, imgCover, classRoomName, subject, teacherHead, favNum, time, courseType);
        this.roomID = roomID;
        this.teacherId = teacherId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.courseState = courseState;
        this.courseOrder = courseOrder;
        this.orderNum = orderNum;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCourseState() {
        return courseState;
    }

    public int isCourseOrder() {
        return courseOrder;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
