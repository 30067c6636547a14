/*
 * Request body filled once by its eleven-argument constructor. Its fields have no getters or
 * setters, so after construction they are readable only reflectively, as a serializer does.
 */
package com.zenreren.common.v522.bean;

public class InsertCollectionBodyV522 {
    private String courseId;
    private String courseNo;
    private String courseName;
    private String teacherId;
    private boolean like;
    private String studentId;
    private int courseType;
    private String term;
    private String college;
    private String classId;
    private String teacherName;

    /**
     * Arguments are positional, and term, college, classId and teacherName are adjacent Strings,
     * so swapping two of them still compiles. No argument is checked for null.
     */
    public InsertCollectionBodyV522(String courseId, String courseNo, String courseName, String teacherId, boolean like, String studentId, int courseType, String term, String college, String classId, String teacherName) {
        this.courseId = courseId;
        this.courseNo = courseNo;
        this.courseName = courseName;
        this.teacherId = teacherId;
        this.like = like;
        this.studentId = studentId;
        this.courseType = courseType;
        this.term = term;
        this.college = college;
        this.classId = classId;
        this.teacherName = teacherName;
    }
}
