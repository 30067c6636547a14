/*
 * Abstract base whose subclasses supply getCourseInfo for a course id, without any callback.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

public abstract class BodResRequestV522 {

    public abstract void getCourseInfo(String courseId);

}
