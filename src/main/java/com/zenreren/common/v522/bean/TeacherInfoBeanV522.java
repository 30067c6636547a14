/*
 * Holds one teacher's profile for display: name, head image, subject and grade (each as id and
 * name), counters for thumbs, favourites and attention, a follow status, and a list of course
 * entries. Only followStatus has a setter, so it is the one value that outside code can change
 * through a method; the rest can only be read.
 */
package com.zenreren.common.v522.bean;

import java.util.List;

public class TeacherInfoBeanV522 {
    private String teacherHead;
    private String teacherName;
    private String subjectName;
    private int followStatus;
    private int thumbNum;
    private int favNum;
    private int attentionNum;
    private List<CourseBaseBeanV522> courses;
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

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Lets a caller change the follow status on this object in place.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public List<CourseBaseBeanV522> getCourses() {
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
