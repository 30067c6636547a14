/*
 * Common contract for the course-detail request classes, one method.
 */
package com.zenreren.wlzd.bodplay.factory;

public interface ICouseInfo {

    void getCourseInfo(String courseId, CourseInfoResultCallback dataResultCallback);
}
