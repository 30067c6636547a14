/*
 * Carries the current week, total weeks, current date and term name as boxed Doubles and Strings,
 * with plain accessors. Unboxing a null Double throws NullPointerException, and
 * String.valueOf(5.0) yields "5.0" rather than "5" when shown directly.
 */
package com.zenreren.common.bean;

public class WeekResult {

    private Double currentWeek;
    private String currentDate;
    private Double totalWeeks;
    private String termName;

    public Double getTotalWeeks() {
        return totalWeeks;
    }

    public void setTotalWeeks(Double totalWeeks) {
        this.totalWeeks = totalWeeks;
    }

    public Double getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(Double currentWeek) {
        this.currentWeek = currentWeek;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }
}
