/*
 * Listener for course-detail loads. It has two success methods because basic and college-style
 * requests return different result shapes.
 */
package com.zenreren.wlzd.bodplay.factory;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.UniversityCourseBean;

import java.util.List;

public interface CourseInfoResultCallback {
    /**
     * 基础点播信息加载完成
     */
    void successBasic(Result<List<CourseInfoBean>> courseInfoBeanResult);

    /**
     * 公开课 名师课程点播信息加载完成
     */
    void successCollege(Result<UniversityCourseBean> universityCourseBeanResult);

    /**
     * Called on any request error, with no details passed.
     */
    void failed();
}
