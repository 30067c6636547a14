/*
 * Describes one followed teacher as seven String fields: id, name, head, subject id and name, and
 * grade id and name. Each field has a plain getter and setter. All fields start as null, and the
 * setters store whatever they receive, including null or empty text.
 */
package com.zenreren.common.bean;

/**
 * 我关注的老师Bean
 */

public class AttentionTeacherBean {

    /**
     * teacherID : 047bba94-87e6-4b99-be87-b5102d2f6bc4 老师ID号
     * teacherSubjectId : 05
     * teacherSubjectName : 化学
     */

    private String teacherName;
    private String teacherID;
    private String teacherHead;
    /**
     * Subject id is kept as a String, so a value with a leading zero keeps it. Compare these ids
     * with equals, not as numbers, or two codes that differ only in leading zeros would match.
     */
    private String teacherSubjectId;
    private String teacherSubjectName;
    private String teacherGradeId;
    private String teacherGradeName;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public String getTeacherSubjectId() {
        return teacherSubjectId;
    }

    public void setTeacherSubjectId(String teacherSubjectId) {
        this.teacherSubjectId = teacherSubjectId;
    }

    public String getTeacherSubjectName() {
        return teacherSubjectName;
    }

    public void setTeacherSubjectName(String teacherSubjectName) {
        this.teacherSubjectName = teacherSubjectName;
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
