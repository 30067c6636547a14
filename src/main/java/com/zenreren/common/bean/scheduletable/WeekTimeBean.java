/*
 * Bounds of one week as start and end date strings, read-only and unparsed.
 */
package com.zenreren.common.bean.scheduletable;

public class WeekTimeBean {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
