/*
 * Extends CourseResourceBean with one read-only wanurl string, null unless set.
 */
package com.zenreren.common.v522.bean;

import com.zenreren.common.bean.CourseResourceBean;

public class CourseResourceBeanV522 extends CourseResourceBean {
    private String wanurl;

    public String getWanurl() {
        return wanurl;
    }
}
