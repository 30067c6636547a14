/*
 * Plain mutable holder for a column title in a week view: a date text, a week text and a flag for
 * whether that column is today.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

public class StuScheduleTitleBean {
    String dateNum;
    boolean isToday;
    String weekNum;

    public String getDateNum() {
        return dateNum;
    }

    public void setDateNum(String dateNum) {
        this.dateNum = dateNum;
    }

    /**
     * The isToday and setToday pair follows the boolean property convention; the flag defaults to
     * false.
     */
    public boolean isToday() {
        return isToday;
    }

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
