/*
 * Profile of one teacher: head image, name, subject, grade, intro, counters and their courses as
 * CourseBaseBean rows. Only followStatus has a setter, so it is the one field code can change
 * after the object is filled.
 */
package com.zenreren.common.bean;

import java.util.List;

public class TeacherInfoBean {
    private String teacherHead;
    private String teacherName;
    private String subjectName;
    private String intro;
    /**
     * followStatus is an int with no mapping here and defaults to 0.
     */
    private int followStatus;
    private int courseNum;
    private int favNum;
    private int attentionNum;
    /**
     * courses is null when absent, so iterate it only after a null check.
     */
    private List<CourseBaseBean> courses;
    private String teacherID;
    private String subjectId;
    private String gradeId;
    private String gradeName;

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getIntro() {
        return intro;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public List<CourseBaseBean> getCourses() {
        return courses;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
