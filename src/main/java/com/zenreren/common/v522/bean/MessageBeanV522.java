/*
 * One message tied to a course. It holds respondent name and id, reply time, message and read
 * types, course state and type, and the course, teacher, class and term identifiers. Only readType
 * has a setter, so it is the one value callers can change in place; everything else is read-only.
 */
package com.zenreren.common.v522.bean;

public class MessageBeanV522 {
    private String messageId;
    private int messageType;
    private String respondentName;
    private String replyTime;
    private String courseName;
    /**
     * Keeps its underscore in the getter, getStart_time(), unlike the camelCase names around it.
     */
    private String start_time;
    private String respondentId;
    /**
     * Raw int with no mapping; setReadType stores any value unchecked, and it reads 0 when unset.
     */
    private int readType;
    private int courseState;
    private String courseId;
    private int courseType;
    private String teacherId;
    private String classId;
    private String termId;
    private String courseNo;

    public String getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getRespondentName() {
        return respondentName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getRespondentId() {
        return respondentId;
    }

    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public int getCourseState() {
        return courseState;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getClassId() {
        return classId;
    }

    public String getTermId() {
        return termId;
    }

    public String getCourseNo() {
        return courseNo;
    }
}
