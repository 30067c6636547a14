/*
 * Receives course info outcomes: successBasic for the LgyDaoV522 basic request, successCollege for
 * the three UniversityCourseBean detail requests, and failed for any error.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.UniversityCourseBean;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;

public interface CourseInfoResultCallbackV522 {
    void successBasic(Result<CourseInfoBeanV522> basicResult);
    void successCollege(Result<UniversityCourseBean> collegeResult);
    void failed();
}
