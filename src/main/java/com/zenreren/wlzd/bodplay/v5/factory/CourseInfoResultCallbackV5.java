/*
 * Receives course-detail outcomes: successBasic for basic course data, successCollege for
 * university-course data, failed for any error.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.UniversityCourseBean;

public interface CourseInfoResultCallbackV5 {
    void successBasic(Result<CourseInfoBean> response);

    void successCollege(Result<UniversityCourseBean> response);

    void failed();
}
