/*
 * Request body whose seven fields are written only by its constructor. With no getters or setters,
 * the values are readable after construction only reflectively, as a serializer does. isCollect is
 * a boolean here, unlike the String isCollect in CourseDetailResultV522.
 */
package com.zenreren.common.v5.post;

public class InsertCollectionBodyV5 {
    private String courseName;
    private String courseId;
    private boolean isCollect;
    private String userId;
    private String teacherId;
    private String teacherName;
    private String fileType;

    public InsertCollectionBodyV5(String courseName, String courseId, boolean isCollect, String userId, String teacherId, String teacherName, String fileType) {
        this.courseName = courseName;
        this.courseId = courseId;
        this.isCollect = isCollect;
        this.userId = userId;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.fileType = fileType;
    }
}
