/*
 * Common contract for fetching course details by ID with an asynchronous callback.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

public interface ICouseInfoV5 {
    void getCourseInfo(String courseId, CourseInfoResultCallbackV5 callback);
}
