/*
 * Concrete subclass of BodResRequestV5 whose getCourseInfo does nothing.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

public class BasicBodResRequestV5 extends BodResRequestV5 {

    @Override
    public void getCourseInfo(String courseId) {

    }

}
