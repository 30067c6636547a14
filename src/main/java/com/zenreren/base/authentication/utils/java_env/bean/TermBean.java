/*
 * Current-term data parsed by Gson from the reply, with two parts that can be written afterwards:
 * currentWeek can be overwritten after parsing, and the schedule list is null until setList is
 * called.
 */
package com.zenreren.base.authentication.utils.java_env.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 当前学期信息 (Java 环境); list holds the period list that the caller adds from getScheduleHours.
 */
public class TermBean {
    @SerializedName("TotalWeeks")
    private int totalWeeks;
    @SerializedName("CurrentWeek")
    private int currentWeek;
    @SerializedName("TermStartDate")
    private String termStartDate;
    @SerializedName("TermEndDate")
    private String termEndDate;
    private List<ScheduleBean> list;

    public int getTotalWeeks() {
        return totalWeeks;
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public String getTermStartDate() {
        return termStartDate;
    }

    public String getTermEndDate() {
        return termEndDate;
    }

    public List<ScheduleBean> getList() {
        return list;
    }

    public void setList(List<ScheduleBean> list) {
        this.list = list;
    }
}
