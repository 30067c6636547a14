package com.zenreren.themetalk.v522;

import com.zenreren.themetalk.v5.UserModelV5;

/**
 * Who comments on which course, term and class (V522 comment panel and reply screen): UserModelV5 plus the course
 * number and type and the term.
 */
public class UserModelV522 extends UserModelV5 {
    private String courseNo;
    private int courseType;
    private String termId;

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
