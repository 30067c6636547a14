/*
 * Static factory returning the ICouseInfoV5 implementation for each course category; only the
 * basic variant takes a parameter, the type its requests pass to LgyDaoV5.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

public class BodResRequestFactoryV5 {

    /**
     * 基础信息
     */
    public static ICouseInfoV5 createBasicCourseInfo(int type) {
        return new BasicCourseInfoRequestV5(type);
    }

    /**
     * 公开课
     */
    public static ICouseInfoV5 createOpenClassCourseInfo() {
        return new OpenClassCourseInfoRequestV5();
    }

    /**
     * 名师课程
     */
    public static ICouseInfoV5 createFamousTeacherCourseInfo() {
        return new FamousCourseInfoRequestV5();
    }

    /**
     * 校园活动
     */
    public static ICouseInfoV5 createCampusActivitysCourseInfo() {
        return new CampusactivityCourseInfoRequestV5();
    }
}
