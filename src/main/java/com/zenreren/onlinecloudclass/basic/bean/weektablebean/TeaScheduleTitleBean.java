/*
 * Holds one entry of the teacher-side date strip: a date label and a weekday label, both kept as
 * text, and a flag marking the current day.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

/**
 * 老师端   顶部时间控件数据
 */


public class TeaScheduleTitleBean {
    String dateNum;
    boolean isToday;
    String weekNum;

    public String getDateNum() {
        return dateNum;
    }

    public void setDateNum(String dateNum) {
        this.dateNum = dateNum;
    }

    public boolean isToday() {
        return isToday;
    }

    /**
     * Sets the flag that isToday() reads back.
     */
    public void setToday(boolean today) {
        isToday = today;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }
}
