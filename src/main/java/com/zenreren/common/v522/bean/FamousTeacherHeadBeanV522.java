/*
 * Teacher head image, name and id, all read-only strings that stay null unless set reflectively.
 */
package com.zenreren.common.v522.bean;

public class FamousTeacherHeadBeanV522 {
    private String teacherHead;
    private String teacherName;
    private String teacherID;

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherID() {
        return teacherID;
    }
}
