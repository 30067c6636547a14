/*
 * Fixed integer codes for course kinds: live, replay, on-demand lecture and open class.
 */
package com.zenreren.onlinecloudclass.v5.define;

public class CourseTypeV5 {
    public static final int LIVE = 0;  //直播
    public static final int BOD = 1;  //回放
    public static final int LECTURE = 2;  //点播
    public static final int OPEN_CLASS  = 3;  //公开课
}
