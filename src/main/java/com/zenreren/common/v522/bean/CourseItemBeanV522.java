/*
 * Adds a course number, teacher name, teacher head and term id to CourseItemBeanV5, which itself
 * extends CourseItemBean. All four are read-only through getters.
 */
package com.zenreren.common.v522.bean;

import com.zenreren.common.v5.bean.CourseItemBeanV5;

public class CourseItemBeanV522 extends CourseItemBeanV5 {
    private String courseNo;
    private String teacherName;
    private String teacherHead;
    private String termId;

    public String getCourseNo() {
        return courseNo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getTermId() {
        return termId;
    }
}
