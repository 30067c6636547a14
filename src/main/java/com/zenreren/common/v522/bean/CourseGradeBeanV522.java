/*
 * Grade id and name pair, read-only; both are null unless set reflectively.
 */
package com.zenreren.common.v522.bean;

public class CourseGradeBeanV522 {
    private String gradeId;
    private String gradeName;

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
