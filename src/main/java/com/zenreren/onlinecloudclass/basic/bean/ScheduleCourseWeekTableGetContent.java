/*
 * Holds a week timetable response: week number and count, hour counts, start and current class
 * dates, and a list of ScheduleCourseContent items. Every String field is stored in the form
 * produced by Bian.getBASE64, so setters encode and getters decode. Numeric getters parse the
 * decoded text through getBaseFromWithInt, which makes unset fields read as 0. The error code and
 * the data list are held as given.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import android.text.TextUtils;

import com.zenreren.onlinecloudclass.basic.utils.Bian;

import java.util.ArrayList;

public class ScheduleCourseWeekTableGetContent {

    int error;
    String WeekNO;
    String WeekCount;
    String ClassHourCount;
    String MorningClassHourCount;
    String AfternoonClassHourCount;
    String StartClassDate;
    String NowClassDate;
    ArrayList<ScheduleCourseContent> data;


    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getWeekNO() {
        return getBaseFromWithInt(WeekNO);
    }

    /**
     * The number is turned into decimal text before encoding, so 5 is stored as the encoding of
     * "5", which getWeekNO decodes and parses back to 5.
     */
    public void setWeekNO(int weekNO) {
        WeekNO = Bian.getBASE64(weekNO+"");
    }

    public int getWeekCount() {
        return getBaseFromWithInt(WeekCount);
    }

    public void setWeekCount(int weekCount) {
        WeekCount = Bian.getBASE64(weekCount+"");
    }

    public int getClassHourCount() {
        return getBaseFromWithInt(ClassHourCount);
    }

    public void setClassHourCount(int classHourCount) {
        ClassHourCount = Bian.getBASE64(classHourCount+"");
    }



    public String getStartClassDate() {
        return Bian.getFromBASE64(StartClassDate);
    }

    public void setStartClassDate(String startClassDate) {

        StartClassDate =Bian.getBASE64(startClassDate) ;
    }

    public String getNowClassDate() {
        return Bian.getFromBASE64(NowClassDate);
    }

    public void setNowClassDate(String nowClassDate) {
        NowClassDate = Bian.getBASE64(nowClassDate);
    }

    public int getMorningClassHourCount() {
        return getBaseFromWithInt(MorningClassHourCount);
    }

    /**
     * Unlike the int setters, this one takes the count as text and encodes it as is, so it must be
     * integer text for getMorningClassHourCount to parse it.
     */
    public void setMorningClassHourCount(String morningClassHourCount) {
        MorningClassHourCount = Bian.getBASE64(morningClassHourCount);
    }

    public int getAfternoonClassHourCount() {
        return getBaseFromWithInt(AfternoonClassHourCount);
    }

    public void setAfternoonClassHourCount(String afternoonClassHourCount) {
        AfternoonClassHourCount = Bian.getBASE64(afternoonClassHourCount);
    }

    public ArrayList<ScheduleCourseContent> getData() {
        return data;
    }

    public void setData(ArrayList<ScheduleCourseContent> data) {
        this.data = data;
    }

    // Decodes a Base64-encoded number; empty values count as 0
    private int getBaseFromWithInt(String temp) {

        if(!TextUtils.isEmpty(temp)){

            return Integer.valueOf(Bian.getFromBASE64(temp));

        }

        return 0;

    }


}
