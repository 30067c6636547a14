/*
 * Plain mutable holder for one class period: its number, a numeric type code and a display name.
 * It is the element type of the itemClassHour list in StuWeekContentBean.Data and can be wrapped
 * by StuShowWeekContentBean.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

public class StuItemClassHour {

    /**
     * Both int fields default to 0 until set.
     */
    int ClassHourNO;
    int ClassHourType;
    String ClassHourName;

    public int getClassHourNO() {
        return ClassHourNO;
    }

    public void setClassHourNO(int classHourNO) {
        ClassHourNO = classHourNO;
    }

    public int getClassHourType() {
        return ClassHourType;
    }

    public void setClassHourType(int classHourType) {
        ClassHourType = classHourType;
    }

    public String getClassHourName() {
        return ClassHourName;
    }

    public void setClassHourName(String classHourName) {
        ClassHourName = classHourName;
    }
}
