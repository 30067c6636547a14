/*
 * Holds one micro-course record read from JSON by Gson, where each @SerializedName key equals its
 * field name, so renaming a field leaves the JSON key unchanged. The class has getters and no
 * setters, so its values come only from deserialization. It implements Serializable, so a whole
 * record can pass through Java serialization.
 */
package com.zenreren.common.v5.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 微课
 */
public class MicroCourseBeanV5 implements Serializable {
    /**
     * courseId : VTJ10F1522906031ST2XEJQQk
     * courseName : 高三体育课程
     * courseType : 5
     * courseCover : /2018-04/05/Pic_1522906016_5381657.png
     * teacherID : VTJ10F1522906031ST2XEJQQk
     * teacherName : My名字
     * teacherHead : /ResRar/HeadPic/1/teacher-v1.png
     * roomID : RHJ10F1522906031ST2XEJQQk
     * roomName : 直播房间6
     * startTime : 2018-04-05 16:31:00
     * endTime : 2018-04-05 16:32:00
     * favNum : 3
     * seeNum : seeNum
     * courseState : 2
     */

    @SerializedName("courseId")
    private String courseId;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("courseType")
    private int courseType;
    @SerializedName("courseCover")
    private String courseCover;
    @SerializedName("teacherID")
    private String teacherID;
    @SerializedName("teacherName")
    private String teacherName;
    @SerializedName("teacherHead")
    private String teacherHead;
    @SerializedName("roomID")
    private String roomID;
    @SerializedName("roomName")
    private String roomName;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("favNum")
    private String favNum;
    @SerializedName("seeNum")
    private String seeNum;
    /**
     * courseType and courseState are int, so Gson needs a numeric JSON value for them. favNum and
     * seeNum are String and take the text as given, which is why the sample's non-numeric seeNum
     * value still parses.
     */
    @SerializedName("courseState")
    private int courseState;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The count comes back as text. A caller needing a number must parse it and handle null when
     * the key was missing from the JSON.
     */
    public String getFavNum() {
        return favNum;
    }

    public String getSeeNum() {
        return seeNum;
    }

    /**
     * This is the raw int from the JSON; the shown code gives no named constants for its values.
     */
    public int getCourseState() {
        return courseState;
    }
}
