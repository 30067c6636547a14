/*
 * Groups three course state codes as plain static ints.
 */
package com.zenreren.common.v522.bean;

/**
 * 课程状态
 */
public class CourseStateV522 {
    public static int BOD = 1;
    public static int LIVE = 2;
    public static int NO_LIVE = 3;
}
