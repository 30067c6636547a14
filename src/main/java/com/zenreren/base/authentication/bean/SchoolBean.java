/*
 * Plain holder for one school's code, name, main server address and sort letters, with no checks,
 * so any field may be null. The fields' names start with capitals, and each getter returns what
 * its setter last stored.
 */
package com.zenreren.base.authentication.bean;

/**
 * 学校 (row of the schoolList table of SchoolListDatabase).
 */
public class SchoolBean {
    private String SchoolCode;
    private String SchoolName;
    private String SchoolMainSvrAddr;
    /**
     * Set from outside, not from any reply parsed here. Nothing in this class reads it.
     */
    private String SortLetters;

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        SchoolCode = schoolCode;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getSchoolMainSvrAddr() {
        return SchoolMainSvrAddr;
    }

    public void setSchoolMainSvrAddr(String schoolMainSvrAddr) {
        SchoolMainSvrAddr = schoolMainSvrAddr;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        SortLetters = sortLetters;
    }
}
