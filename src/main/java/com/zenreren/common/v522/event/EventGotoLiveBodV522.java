/*
 * Wraps a single course object, set once in the constructor and exposed only through a getter,
 * with no setter to replace it.
 */
package com.zenreren.common.v522.event;

import com.zenreren.common.v522.bean.CourseBaseBeanV522;

public class EventGotoLiveBodV522 {

    private CourseBaseBeanV522 courseBaseBeanV522;

    public EventGotoLiveBodV522(CourseBaseBeanV522 courseBaseBeanV522) {
        this.courseBaseBeanV522 = courseBaseBeanV522;
    }

    public CourseBaseBeanV522 getCourseBaseBeanV522() {
        return courseBaseBeanV522;
    }
}
