/*
 * Holds one roster reply as a numeric error code plus an ArrayList of student detail models. Both
 * are set through setters, and data stays null unless setData is called.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import java.util.ArrayList;

/**
 * Roster of a course class (GetCourseClassStuByTeacher): error code and the students.
 */
public class StuClassMemberBean {

    private int error;
    private ArrayList<StuClassMemberInfoDeatilModel> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public ArrayList<StuClassMemberInfoDeatilModel> getData() {
        return data;
    }

    public void setData(ArrayList<StuClassMemberInfoDeatilModel> data) {
        this.data = data;
    }
}
