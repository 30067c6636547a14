package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 用户类型
 */

public class UserType {

    /**
     * 老师
     */
    public static final int TEACHER=1;

    /**
     * 学生
     */
    public static final int STUDENT=2;
}
