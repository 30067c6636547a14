/*
 * Read-only task row for a student: subject and task names and ids, plus int codes for answer type
 * and submission. No values are checked here, and unset fields read as null or 0.
 */
package com.zenreren.common.v523.bean;

public class StudentTaskItemV523 {
    private String subjectName;
    private String subjectID;
    private String taskID;
    private String taskName;
    private int answerType;
    private int isCommit;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getAnswerType() {
        return answerType;
    }

    public int getIsCommit() {
        return isCommit;
    }
}
