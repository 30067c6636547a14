/*
 * Records a selected calendar day as plain day, month, year and week-text fields, with helpers
 * that render the day and month as two-digit strings.
 */
package com.zenreren.onlinecloudclass.basic.bean;

public class ScheduleSlectedDay {
    int DayNumber;

    public int getDayNumber() {
        return DayNumber;
    }

    /**
     * Values under 10 get a leading zero, so day 4 yields "04", while 25 stays "25".
     */
    public String getDayNumberString() {

        if (DayNumber < 10) {
            return "0" + DayNumber;

        } else {
            return DayNumber + "";
        }

    }

    /**
     * Uses the same padding for the month, so 9 yields "09".
     */
    public String getMonthString() {

        if (month < 10) {
            return "0" + month;

        } else {
            return month + "";
        }

    }


    public void setDayNumber(int dayNumber) {
        DayNumber = dayNumber;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getWeekNum() {
        return WeekNum;
    }

    public void setWeekNum(String weekNum) {
        WeekNum = weekNum;
    }

    int month;
    String WeekNum;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    int year;
}
