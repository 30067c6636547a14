/*
 * Record built for a student score: a type text, activity id and name, time range, subject id,
 * course number and an int use time. No setters exist, so every value stays as constructed.
 */
package com.zenreren.common.bus;

public class StudentScoreSend {
    private String rzType;
    private String actID;
    private String actName;
    private String startTime;
    private String endTime;
    private String subjectID;
    private String courseNo;
    /**
     * useTime is an int whose unit is not fixed in this class.
     */
    private int useTime;

    /**
     * Seven strings then an int, all positional, so swapping actID and actName or startTime and
     * endTime compiles without error.
     */
    public StudentScoreSend(String rzType, String actID, String actName, String startTime, String endTime, String subjectID, String courseNo, int useTime) {
        this.rzType = rzType;
        this.actID = actID;
        this.actName = actName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subjectID = subjectID;
        this.courseNo = courseNo;
        this.useTime = useTime;
    }

    public String getRzType() {
        return rzType;
    }

    public String getActID() {
        return actID;
    }

    public String getActName() {
        return actName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public int getUseTime() {
        return useTime;
    }
}
