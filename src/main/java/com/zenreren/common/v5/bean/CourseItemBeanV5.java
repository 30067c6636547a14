/*
 * Extends CourseItemBean with a class id, a class name and a teacher id, each read-only through
 * its getter.
 */
package com.zenreren.common.v5.bean;

import com.zenreren.common.bean.CourseItemBean;

public class CourseItemBeanV5 extends CourseItemBean {
    private String classId;
    private String className;
    private String teacherId;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherId() {
        return teacherId;
    }
}
