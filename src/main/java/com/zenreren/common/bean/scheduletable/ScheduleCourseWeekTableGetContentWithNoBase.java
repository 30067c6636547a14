/*
 * A whole week's timetable: an error code, the current week number, the week count, class-hour
 * totals for the day and for morning and afternoon, two dates as strings, and the list of lesson
 * entries. Its fields have package access, so other classes in this package can read or write them
 * without the getters and setters. Only the nine-argument constructor exists, so every instance is
 * built with all values supplied together.
 */
package com.zenreren.common.bean.scheduletable;

import java.util.List;

public class ScheduleCourseWeekTableGetContentWithNoBase {

    /**
     * Held unchanged; nothing here checks it before data is used.
     */
    int error;
    int WeekNO;
    int WeekCount;
    /**
     * Nothing here requires MorningClassHourCount plus AfternoonClassHourCount to equal this
     * total.
     */
    int ClassHourCount;
    String StartClassDate;
    String NowClassDate;
    int MorningClassHourCount;
    int AfternoonClassHourCount;
    /**
     * Stores the list passed in without copying it, and getData returns that same reference.
     */
    List<ScheduleCourseContentWithNoBase> data;

    /**
     * There is no no-argument constructor, so every value must be given here.
     */
    public ScheduleCourseWeekTableGetContentWithNoBase(int error, int weekNO, int weekCount, int classHourCount, String startClassDate, String nowClassDate, int morningClassHourCount, int afternoonClassHourCount, List<ScheduleCourseContentWithNoBase> data) {
        this.error = error;
        this.WeekNO = weekNO;
        this.WeekCount = weekCount;
        this.ClassHourCount = classHourCount;
        this.StartClassDate = startClassDate;
        this.NowClassDate = nowClassDate;
        this.MorningClassHourCount = morningClassHourCount;
        this.AfternoonClassHourCount = afternoonClassHourCount;
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getWeekNO() {
        return WeekNO;
    }

    public void setWeekNO(int WeekNO) {
        this.WeekNO = WeekNO;
    }

    public int getWeekCount() {
        return WeekCount;
    }

    public void setWeekCount(int WeekCount) {
        this.WeekCount = WeekCount;
    }

    public int getClassHourCount() {
        return ClassHourCount;
    }

    public void setClassHourCount(int ClassHourCount) {
        this.ClassHourCount = ClassHourCount;
    }

    public String getStartClassDate() {
        return StartClassDate;
    }

    public void setStartClassDate(String StartClassDate) {
        this.StartClassDate = StartClassDate;
    }

    public String getNowClassDate() {
        return NowClassDate;
    }

    public void setNowClassDate(String NowClassDate) {
        this.NowClassDate = NowClassDate;
    }

    public int getMorningClassHourCount() {
        return MorningClassHourCount;
    }

    public void setMorningClassHourCount(int MorningClassHourCount) {
        this.MorningClassHourCount = MorningClassHourCount;
    }

    public int getAfternoonClassHourCount() {
        return AfternoonClassHourCount;
    }

    public void setAfternoonClassHourCount(int AfternoonClassHourCount) {
        this.AfternoonClassHourCount = AfternoonClassHourCount;
    }

    public List<ScheduleCourseContentWithNoBase> getData() {
        return data;
    }

    public void setData(List<ScheduleCourseContentWithNoBase> data) {
        this.data = data;
    }

}
