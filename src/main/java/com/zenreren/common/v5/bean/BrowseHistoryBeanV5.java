/*
 * Groups browsed courses under one day string; getList() returns the stored list itself, not a
 * copy.
 */
package com.zenreren.common.v5.bean;

import java.util.List;

public class BrowseHistoryBeanV5 {
    private String day;
    private List<CourseBaseBeanV5> list;

    public String getDay() {
        return day;
    }

    public List<CourseBaseBeanV5> getList() {
        return list;
    }
}
