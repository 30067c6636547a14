/*
 * Concrete BodResRequestV522 whose getCourseInfo has an empty body and does nothing.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

/**
 * 基础点播请求
 */
public class BasicBodResRequestV522 extends BodResRequestV522 {
    @Override
    public void getCourseInfo(String courseId) {

    }
}
