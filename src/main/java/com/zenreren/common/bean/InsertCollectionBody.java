/*
 * Bundles a course's ids and names, a time range, a cover and a boolean fav into one object built
 * in a single constructor call; with no getters or setters, nothing in this class reads the fields
 * back.
 */
package com.zenreren.common.bean;

public class InsertCollectionBody {
    private String courseID;
    private boolean fav;
    private String courseName;
    private String subjectId;
    private String subjectName;
    private String gradeId;
    private String gradeName;
    private String teacherID;
    private String teacherName;
    private String startTime;
    private String endTime;
    private String courseCover;

    /**
     * Eleven strings and one boolean are passed by position, so swapped string arguments compile
     * silently; fav is a boolean here, while CourseInfoBean keeps fav as an int.
     */
    public InsertCollectionBody(String courseID, boolean fav, String courseName, String subjectId, String subjectName, String gradeId, String gradeName, String teacherID, String teacherName, String startTime, String endTime, String courseCover) {
        this.courseID = courseID;
        this.fav = fav;
        this.courseName = courseName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.teacherID = teacherID;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.courseCover = courseCover;
    }
}
