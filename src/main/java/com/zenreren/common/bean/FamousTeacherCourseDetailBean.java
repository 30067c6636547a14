package com.zenreren.common.bean;

/**
 * A famous teacher's course series: the same shape as an open course's detail (college, series
 * and its courses), so it shares {@link OpenCourseDetailBean} and its CoursesBean.
 */
public class FamousTeacherCourseDetailBean extends OpenCourseDetailBean {
}
