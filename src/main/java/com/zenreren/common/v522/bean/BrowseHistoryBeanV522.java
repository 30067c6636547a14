/*
 * Pairs a day string with its CourseBaseBeanV522 list, which is returned as stored, not copied.
 */
package com.zenreren.common.v522.bean;

import java.util.List;

public class BrowseHistoryBeanV522 {
    private List<CourseBaseBeanV522> list;
    private String day;

    public List<CourseBaseBeanV522> getList() {
        return list;
    }

    public String getDay() {
        return day;
    }
}
