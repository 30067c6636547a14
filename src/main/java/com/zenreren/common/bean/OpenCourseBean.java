package com.zenreren.common.bean;

/**
 * The open-class collection answer: the same course-row shape as UniversityCourseListBean (its list,
 * CourseItem and the CourseItem(openCourseID, ...) constructor are inherited).
 */
public class OpenCourseBean extends UniversityCourseListBean {
}
