/*
 * Concrete BodResRequest whose getCourseInfo does nothing at all.
 */
package com.zenreren.wlzd.bodplay.factory;

public class BasicBodResRequest extends BodResRequest {
    @Override
    public void getCourseInfo(String examStudentId) {

    }
}
