/*
 * Abstract base declaring a single course-info request taking only a course ID.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

public abstract  class BodResRequestV5 {

    public abstract void getCourseInfo(String courseId);



}
