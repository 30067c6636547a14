package com.zenreren.base.authentication.utils.java_env.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 作息节次 (Java 环境)：ClassHourNO is the period number, ClassHourType 1 morning, 2 afternoon, 3 evening.
 */
public class ScheduleBean {
    @SerializedName("ClassHourNO")
    private int classHourNO;
    @SerializedName("ClassHourType")
    private int classHourType;

    public int getClassHourNO() {
        return classHourNO;
    }

    public int getClassHourType() {
        return classHourType;
    }
}
