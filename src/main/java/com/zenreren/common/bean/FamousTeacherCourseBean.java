package com.zenreren.common.bean;

/**
 * The famous-teacher collection answer: the same course-row shape as UniversityCourseListBean (its
 * CourseItem and getters are inherited).
 */
public class FamousTeacherCourseBean extends UniversityCourseListBean {
}
