/*
 * Holds one subject's id and display name; Gson reads them under the capitalised field names, and
 * the grid shows getSubjectName.
 */
package com.mellevia.stu.notetool.model;

/**
 * A subject of the note picker.
 */
public class MySubjectBean {

    private String SubjectID;
    private String SubjectName;

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

}
