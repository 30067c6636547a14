/*
 * Holds a grade list and a subject list side by side, each reached only through its plain getter
 * and setter.
 */
package com.zenreren.common.v522.bean;

import java.util.List;

/**
 * 全部年级-科目类
 *
 */
public class AllSubjectType {

	/**
	 * Both lists stay null until set, and the setters store the caller's list itself rather than a
	 * copy.
	 */
	private List<CourseGradeBeanV522> grade;
	private List<CourseSubjectBeanV522> subject;
	/**
	 * @return 年级
	 */
	public List<CourseGradeBeanV522> getGrade() {
		return grade;
	}
	/**
	 * @param grade 年级
	 */
	public void setGrade(List<CourseGradeBeanV522> grade) {
		this.grade = grade;
	}
	/**
	 * @param subject 学科
	 */
	public void setSubject(List<CourseSubjectBeanV522> subject) {
		this.subject = subject;
	}
	/**
	 * @return 学科
	 */
	public List<CourseSubjectBeanV522> getSubject() {
		return subject;
	}

}
