/*
 * Mutable record for one followed teacher: name, ID, head image URL, and subject and grade IDs and
 * names, all taken as strings by the constructor. AttentionUserItemViewBinder shows the head, the
 * name, and the grade name followed by the subject name. It passes the ID on when the row is
 * tapped.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

public class AttentionUserItem {
    private String teacherName;
    /**
     * Passed to AttentionTeacherActivity.enterIn when the row is tapped.
     */
    private String teacherID;
    /**
     * An image URL. When it is null or empty, the binder shows the default head instead.
     */
    private String teacherHead;

    private String teacherSubjectId;
    /**
     * The binder puts this directly after the grade name, with no separator. If either part is
     * null, the text "null" appears in its place.
     */
    private String teacherSubjectName;
    private String teacherGradeId;
    /**
     * Shown first in the subject line. For example, grade name "G3" and subject name "Math"
     * display as "G3Math".
     */
    private String teacherGradeName;

    public AttentionUserItem(String teacherName, String teacherID, String teacherHead, String teacherSubjectId,
                             String teacherSubjectName, String teacherGradeId, String teacherGradeName) {
        this.teacherName = teacherName;
        this.teacherID = teacherID;
        this.teacherHead = teacherHead;
        this.teacherSubjectId = teacherSubjectId;
        this.teacherSubjectName = teacherSubjectName;
        this.teacherGradeId = teacherGradeId;
        this.teacherGradeName = teacherGradeName;
    }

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
