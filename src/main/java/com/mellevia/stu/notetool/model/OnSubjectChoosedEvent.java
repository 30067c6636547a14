/*
 * Carries the committed subject id and the system's id and name. NoteToolManager.onSubjectChoosed
 * copies them into ConstrantManager, with null turned into an empty string, and then opens the
 * note search.
 */
package com.mellevia.stu.notetool.model;

/**
 * Posted when the subject/system choice is committed.
 */
public class OnSubjectChoosedEvent {

    private String subjectID;
    private String systemID;
    private String systemName;

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

}
