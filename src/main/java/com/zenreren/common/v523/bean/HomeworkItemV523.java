/*
 * Holds one homework task as mapped from JSON, with each SerializedName binding a capitalized key
 * to its field. The detail object and the isOpen flag have no annotation, so a mapper uses their
 * Java names and they stay at their defaults unless set. Equality and hashing depend on taskID
 * alone, so two items with the same ID count as one in sets, maps or list lookups even when their
 * other fields differ.
 */
package com.zenreren.common.v523.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class HomeworkItemV523 {

    @SerializedName("TaskID")
    private String taskID;
    @SerializedName("No")
    private int no;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("TaskName")
    private String taskName;
    @SerializedName("TaskIntro")
    private String taskIntro;
    @SerializedName("DeadLine")
    private String deadLine;
    @SerializedName("AnswerType")
    private int answerType;
    @SerializedName("CorrectType")
    private int correctType;
    @SerializedName("TaskStatus")
    private int taskStatus;
    @SerializedName("IsFreezed")
    private int isFreezed;
    @SerializedName("CommitStudentCount")
    private int commitStudentCount;
    @SerializedName("UnCommitStudentCount")
    private int unCommitStudentCount;

    /**
     * Filled only through its setter or a key with this exact name; otherwise it stays null, so
     * readers must check it before use.
     */
    private TaskDetailBeanV523 taskDetailBeanV523;

    /**
     * Starts false because the implicit no-argument constructor runs this initializer; it is a
     * per-item state flag kept apart from the server's fields.
     */
    private boolean isOpen = false;


    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskIntro() {
        return taskIntro;
    }

    public void setTaskIntro(String taskIntro) {
        this.taskIntro = taskIntro;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getCorrectType() {
        return correctType;
    }

    public void setCorrectType(int correctType) {
        this.correctType = correctType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getIsFreezed() {
        return isFreezed;
    }

    public void setIsFreezed(int isFreezed) {
        this.isFreezed = isFreezed;
    }

    public int getCommitStudentCount() {
        return commitStudentCount;
    }

    public void setCommitStudentCount(int commitStudentCount) {
        this.commitStudentCount = commitStudentCount;
    }

    public int getUnCommitStudentCount() {
        return unCommitStudentCount;
    }

    public void setUnCommitStudentCount(int unCommitStudentCount) {
        this.unCommitStudentCount = unCommitStudentCount;
    }


    public TaskDetailBeanV523 getTaskDetailBeanV523() {
        return taskDetailBeanV523;
    }

    public void setTaskDetailBeanV523(TaskDetailBeanV523 taskDetailBeanV523) {
        this.taskDetailBeanV523 = taskDetailBeanV523;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }


    /**
     * The getClass comparison means a subclass instance never equals a plain item. Only taskID is
     * compared, so two items whose IDs are both null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeworkItemV523 that = (HomeworkItemV523) o;
        return Objects.equals(taskID, that.taskID);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent. A null
     * taskID hashes to 31, since Objects.hash of one null gives 31 * 1 + 0.
     */
    @Override
    public int hashCode() {
        return Objects.hash(taskID);
    }


}
