/*
 * Course count for one day with a selected flag. selected and courseNum can be changed in place,
 * while day is read-only and null unless set reflectively.
 */
package com.zenreren.common.v522.bean;

public class GetCourseNumByDayResult {
    private String day;
    private boolean selected;
    private int courseNum;

    public String getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }
}
