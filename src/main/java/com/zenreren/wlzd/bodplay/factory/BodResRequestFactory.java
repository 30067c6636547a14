/*
 * Static factory returning one ICouseInfo per course category. Each product is built with its
 * no-argument constructor, and the course id is supplied later to getCourseInfo.
 */
package com.zenreren.wlzd.bodplay.factory;

public class BodResRequestFactory {
    public static ICouseInfo createBasicCourseInfo(){
        return new BasicCourseInfoRequest();
    }

    public static ICouseInfo createOpenClassCourseInfo(){
        return new OpenClassCourseInfoRequest();
    }
    public static ICouseInfo createFamousTeacherCourseInfo(){
        return new FamousCourseInfoRequest();
    }

    public static ICouseInfo createCampusActivitysCourseInfo(){
        return new CampusactivityCourseInfoRequest();
    }

}
