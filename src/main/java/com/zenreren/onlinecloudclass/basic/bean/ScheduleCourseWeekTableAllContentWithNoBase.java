/*
 * Has the same shape as the timetable cell bean, but holds a ScheduleCourseContentWithNoBase item
 * in place of ScheduleCourseContent. The day, month, year, week labels and today flag are plain
 * fields with getters and setters. Two helpers format the day and month as two-digit text.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import com.zenreren.common.bean.scheduletable.ScheduleCourseContentWithNoBase;

public class ScheduleCourseWeekTableAllContentWithNoBase {
    ScheduleCourseContentWithNoBase item;
    int DayNumber;

    public String getDayNumberString() {

        if (DayNumber < 10) {
            return "0" + DayNumber;

        } else {
            return DayNumber + "";
        }

    }

    /**
     * Any month below 10 gets a leading zero, so 3 becomes "03", while values of 10 and above pass
     * through unchanged, as in 11 becoming "11".
     */
    public String getMonthString() {

        if (month < 10) {
            return "0" + month;

        } else {
            return month + "";
        }

    }
    String WeekNum;
    int month;
    /**
     * Exposed through isToday and setToday, the bean-style accessor names for a boolean field.
     */
    boolean isToday;
    int WeekNumint;
    int year;


    public ScheduleCourseContentWithNoBase getItem() {
        return item;
    }

    public void setItem(ScheduleCourseContentWithNoBase item) {
        this.item = item;
    }

    public int getDayNumber() {
        return DayNumber;
    }

    public void setDayNumber(int dayNumber) {
        DayNumber = dayNumber;
    }

    public String getWeekNum() {
        return WeekNum;
    }

    public void setWeekNum(String weekNum) {
        WeekNum = weekNum;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public int getWeekNumint() {
        return WeekNumint;
    }

    public void setWeekNumint(int weekNumint) {
        WeekNumint = weekNumint;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
