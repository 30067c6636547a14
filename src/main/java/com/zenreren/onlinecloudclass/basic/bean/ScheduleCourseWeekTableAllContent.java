/*
 * Carries one cell of a week timetable: a ScheduleCourseContent item together with the calendar
 * day, month, year, week labels and a today flag, all as plain unencoded values. The two String
 * getters give the day and month as zero-padded text.
 */
package com.zenreren.onlinecloudclass.basic.bean;

//含有名字等基本信息的全部集合
public class ScheduleCourseWeekTableAllContent {
    ScheduleCourseContent item;
    int DayNumber;

    /**
     * Pads single-digit values with a leading zero, so 7 gives "07", 12 gives "12" and 0 gives
     * "00".
     */
    public String getDayNumberString() {

        if (DayNumber < 10) {
            return "0" + DayNumber;

        } else {
            return DayNumber + "";
        }

    }

    public String getMonthString() {

        if (month < 10) {
            return "0" + month;

        } else {
            return month + "";
        }

    }

    /**
     * WeekNum and WeekNumint are set independently, and nothing here keeps the text and numeric
     * week values in agreement.
     */
    String WeekNum;
    int month;
    boolean isToday;
    int WeekNumint;
    int year;

    public ScheduleCourseContent getItem() {
        return item;
    }

    public void setItem(ScheduleCourseContent item) {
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
