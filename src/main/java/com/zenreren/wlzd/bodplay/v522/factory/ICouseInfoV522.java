/*
 * Shared contract for course info requests; each implementation reports its outcome through the
 * given callback.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

public interface ICouseInfoV522 {
    void getCourseInfo(String courseId, CourseInfoResultCallbackV522 callback);
}
