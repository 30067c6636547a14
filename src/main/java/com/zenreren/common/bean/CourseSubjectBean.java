/*
 * Pairs a subject name with its id, both strings and read-only.
 */
package com.zenreren.common.bean;

public class CourseSubjectBean {
    private String subjectName;
    private String subjectId;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
