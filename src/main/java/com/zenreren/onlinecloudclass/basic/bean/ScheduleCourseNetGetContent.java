/*
 * Holds one day's schedule response: an error code, a class date, hour counts and a week day kept
 * in encoded form, plus a list of ScheduleCourseContent items. Each String field stores the output
 * of Bian.getBASE64 and is decoded by Bian.getFromBASE64 in its getter. Those fields should
 * therefore be filled through the setters, or with data already encoded the same way. Numeric
 * getters decode and parse through getBaseFromWithInt.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import android.text.TextUtils;

import com.zenreren.onlinecloudclass.basic.utils.Bian;

import java.util.ArrayList;

public class ScheduleCourseNetGetContent {

    int error;
    String ClassDate;
    String ClassHourCount;
    String MorningClassHourCount;
    String AfternoonClassHourCount;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getClassDate() {
        return Bian.getFromBASE64(ClassDate);
    }

    public void setClassDate(String classDate) {
        ClassDate = Bian.getBASE64(classDate);
    }

    public int getClassHourCount() {
        return getBaseFromWithInt(ClassHourCount);
    }

    public void setClassHourCount(int classHourCount) {
        ClassHourCount = Bian.getBASE64(classHourCount+"");
    }

    public int getWeekDay() {
        return getBaseFromWithInt(WeekDay);
    }

    public void setWeekDay(int weekDay) {
        WeekDay = Bian.getBASE64(weekDay+"");
    }

    String WeekDay;
    ArrayList<ScheduleCourseContent> data;


    public ArrayList<ScheduleCourseContent> getData() {
        return data;
    }

    public void setData(ArrayList<ScheduleCourseContent> data) {
        this.data = data;
    }

    public int getMorningClassHourCount() {
        return getBaseFromWithInt(MorningClassHourCount);
    }

    public void setMorningClassHourCount(String morningClassHourCount) {
        MorningClassHourCount = Bian.getBASE64(morningClassHourCount);
    }

    public int getAfternoonClassHourCount() {
        return getBaseFromWithInt(AfternoonClassHourCount);
    }

    public void setAfternoonClassHourCount(String afternoonClassHourCount) {
        AfternoonClassHourCount = Bian.getBASE64(afternoonClassHourCount);
    }

    // Decodes a Base64-encoded number; empty values count as 0
    private int getBaseFromWithInt(String temp) {

        // TextUtils.isEmpty is true for null as well as for zero length, so a field that was never
        // set also reads as 0.
        if(!TextUtils.isEmpty(temp)){

            // Integer.valueOf throws NumberFormatException if the decoded text is not a plain
            // integer, for example a count set through the String setter as "3.5".
            return Integer.valueOf(Bian.getFromBASE64(temp));

        }

        return 0;

    }

}
