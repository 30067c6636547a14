/*
 * Integer codes for a course's state: not live, live, or replay.
 */
package com.zenreren.onlinecloudclass.v5.define;

/**
 * 描述：课程状态 直播/回放
 */

public class CourseStateV5 {
    public static int NO_LIVE = 0;
    public static int LIVE = 1;
    public static int BOD = 2;
}
