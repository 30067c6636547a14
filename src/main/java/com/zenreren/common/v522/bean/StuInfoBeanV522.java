/*
 * Holds a student's college and major, each as an id and a name; nothing in the class assigns
 * them, so unset values stay null.
 */
package com.zenreren.common.v522.bean;

public class StuInfoBeanV522 {
    private String collegeId;
    private String collegeName;
    private String majorId;
    private String majorName;

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }
}
