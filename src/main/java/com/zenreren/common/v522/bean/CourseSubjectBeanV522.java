/*
 * Subject name and id pair, both read-only and null unless set reflectively.
 */
package com.zenreren.common.v522.bean;

public class CourseSubjectBeanV522 {
    private String subjectName;
    private String subjectId;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
