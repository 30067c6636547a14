/*
 * A mutable record of one scheduled class session that can be passed between Android components as
 * a Parcelable. The fields hold course, class, room, teacher, date and schedule values, each
 * behind a plain getter and setter. writeToParcel flattens the fields into a Parcel, and CREATOR
 * rebuilds an instance through the protected Parcel constructor, which reads them back in the same
 * order. Values travel by position only, so the write and read sequences must stay in lockstep.
 */
package com.zenreren.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBodBean implements Parcelable {

    private String courseID;

    private String courseName;

    private String courseSubject;

    private String className;

    private String startDate;

    private String endDate;

    private String classRoomName;

    private String classId;

    private int classHourNO;

    private String teacherName;

    private int scheduleType;

    private String scheduleID;

    private String courseClassDate;


    private String courseClassID;

    private String teacherID;

    private String teacherCourseID;

    private String teacherHead;

    /**
     * Starts at 2 for objects made with the no-arg constructor. The Parcel constructor replaces it
     * with the value read from the Parcel, so an unparcelled copy keeps the sender's value.
     */
    private int courseType = 2;

    /**
     * Reads each field with the same read type and in the same order that writeToParcel wrote it.
     * A Parcel carries no field names, so adding, removing or reordering a field on one side alone
     * shifts every later value into the wrong field.
     */
    protected LiveBodBean(Parcel in) {
        courseID = in.readString();
        courseName = in.readString();
        courseSubject = in.readString();
        className = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        classRoomName = in.readString();
        classId = in.readString();
        // classHourNO is an int between string fields, so it is read with readInt at exactly this
        // position. Swapping it with a readString would misalign everything after it.
        classHourNO = in.readInt();
        teacherName = in.readString();
        scheduleType = in.readInt();
        scheduleID = in.readString();
        courseClassDate = in.readString();
        courseClassID = in.readString();
        teacherID = in.readString();
        teacherCourseID = in.readString();
        // courseType is read before teacherHead, matching the write order rather than the
        // declaration order. Moving this line breaks the pairing.
        courseType = in.readInt();
        teacherHead = in.readString();
    }

    /**
     * Leaves every String null and the int fields at 0, except courseType, which is 2. Values are
     * then filled in through the setters.
     */
    public LiveBodBean() {
    }

    /**
     * Android looks up this public static CREATOR when it unparcels the type. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<LiveBodBean> CREATOR = new Creator<LiveBodBean>() {
        @Override
        public LiveBodBean createFromParcel(Parcel in) {
            return new LiveBodBean(in);
        }

        @Override
        public LiveBodBean[] newArray(int size) {
            return new LiveBodBean[size];
        }
    };

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCourseClassID() {
        return courseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        this.courseClassID = courseClassID;
    }

    public String getCourseClassDate() {
        return courseClassDate;
    }

    public void setCourseClassDate(String courseClassDate) {
        this.courseClassDate = courseClassDate;
    }

    public String getCourseSubject() {
        return courseSubject;
    }

    public void setCourseSubject(String courseSubject) {
        this.courseSubject = courseSubject;
    }

    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public int getClassHourNO() {
        return classHourNO;
    }

    public void setClassHourNO(int classHourNO) {
        this.classHourNO = classHourNO;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherCourseID() {
        return teacherCourseID;
    }

    public void setTeacherCourseID(String teacherCourseID) {
        this.teacherCourseID = teacherCourseID;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    /**
     * Returns 0 because every field is a String or an int, so no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 15 strings and 3 ints, one per field, and ignores flags. Parcel's writeString accepts
     * null, and readString returns it as null, so unset string fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseID);
        dest.writeString(courseName);
        dest.writeString(courseSubject);
        dest.writeString(className);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(classRoomName);
        dest.writeString(classId);
        dest.writeInt(classHourNO);
        dest.writeString(teacherName);
        dest.writeInt(scheduleType);
        dest.writeString(scheduleID);
        dest.writeString(courseClassDate);
        dest.writeString(courseClassID);
        dest.writeString(teacherID);
        dest.writeString(teacherCourseID);
        dest.writeInt(courseType);
        dest.writeString(teacherHead);
    }
}
