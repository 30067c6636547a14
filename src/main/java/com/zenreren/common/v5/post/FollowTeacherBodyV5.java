/*
 * Holds one follow or unfollow request for a teacher. It carries the teacher's id, a follow flag,
 * the acting user's id and the teacher's display details: name, head image URL, and subject and
 * grade ids and names. Every field except the user id has a plain getter and setter.
 */
package com.zenreren.common.v5.post;

public class FollowTeacherBodyV5 {
    private String teacherid;
    private boolean isfollow;
    /**
     * No getter or setter exists for userId, so it can only be set through the constructor.
     */
    private String userId;
    private String teacherName;
    private String teacherHeadUrl;
    private String teacherSubjectId;
    private String teacherSubjectName;
    private String teacherGradeId;
    private String teacherGradeName;

    /**
     * Takes nine positional arguments, eight of them Strings, so swapped values compile without
     * error. Callers must pass them in this order: teacher id, follow flag, user id, name, head
     * URL, subject id, subject name, grade id, grade name.
     */
    public FollowTeacherBodyV5(String teacherid, boolean isfollow, String userId, String teacherName, String teacherHeadUrl, String teacherSubjectId, String teacherSubjectName, String teacherGradeId, String teacherGradeName) {
        this.teacherid = teacherid;
        this.isfollow = isfollow;
        this.userId = userId;
        this.teacherName = teacherName;
        this.teacherHeadUrl = teacherHeadUrl;
        this.teacherSubjectId = teacherSubjectId;
        this.teacherSubjectName = teacherSubjectName;
        this.teacherGradeId = teacherGradeId;
        this.teacherGradeName = teacherGradeName;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    public void setTeacherHeadUrl(String teacherHeadUrl) {
        this.teacherHeadUrl = teacherHeadUrl;
    }

    public String getTeacherSubjectName() {
        return teacherSubjectName;
    }

    public void setTeacherSubjectName(String teacherSubjectName) {
        this.teacherSubjectName = teacherSubjectName;
    }

    public String getTeacherSubjectId() {
        return teacherSubjectId;
    }

    public void setTeacherSubjectId(String teacherSubjectId) {
        this.teacherSubjectId = teacherSubjectId;
    }

    public String getTeacherGradeId() {
        return teacherGradeId;
    }

    public void setTeacherGradeId(String teacherGradeId) {
        this.teacherGradeId = teacherGradeId;
    }

    public String getTeacherGradeName() {
        return teacherGradeName;
    }

    public void setTeacherGradeName(String teacherGradeName) {
        this.teacherGradeName = teacherGradeName;
    }
}
