/*
 * Builds ICouseInfoV522 instances; its one method returns a new BasicCourseInfoRequestV522 bound
 * to the given type code.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

/**
 * 点播信息工厂类
 */
public class BodResRequestFactoryV522 {

    /**
     * 基础点播
     */
    public static ICouseInfoV522 createBasicCourseInfo(int type) {
        return new BasicCourseInfoRequestV522(type);
    }
}
