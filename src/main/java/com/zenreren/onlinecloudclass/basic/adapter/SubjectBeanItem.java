/*
 * Mutable value for one subject filter entry: display name, ID and a selected flag, all writable
 * so a list can change the selection in place.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

/**
 * 学科筛选项：学科名、学科ID、是否选中
 */
public class SubjectBeanItem {

    private String subject;
    private String subjectID;
    /**
     * A plain flag with no link to other items. Keeping a single selection across a list is up to
     * whoever calls setSelected.
     */
    private boolean selected;

    public SubjectBeanItem(String subject, String subjectID, boolean selected) {
        this.subject = subject;
        this.subjectID = subjectID;
        this.selected = selected;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
