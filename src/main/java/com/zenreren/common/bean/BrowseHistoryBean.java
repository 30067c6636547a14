/*
 * Groups course rows under one day label: a day string and its CourseBaseBean list, both
 * read-only.
 */
package com.zenreren.common.bean;

import java.util.List;

public class BrowseHistoryBean {
    private String day;
    private List<CourseBaseBean> list;

    public String getDay() {
        return day;
    }

    public List<CourseBaseBean> getList() {
        return list;
    }
}
