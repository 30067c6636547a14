package com.zenreren.base.authentication.base;

import android.text.TextUtils;

/**
 * 当前登录用户（全局静态）。LoginOperate fills these fields after a login or a user-info call and
 * clears them on logout. UserType: 1 教师, 2 学生, 3 家长.
 */
public class CurrentUser {
    public static String UserID = "";
    public static String UserName = "";
    public static int UserType = -1;
    public static String SchoolID = "";
    public static String SchoolUrl = "";
    public static String Token = "";
    public static String PhotoPath = "";
    public static String GroupID = "";
    public static String GroupName = "";
    public static String GradeID = "";
    public static String GradeName = "";

    /**
     * A user who belongs to a school (has a school ID), as opposed to a platform-only account.
     */
    public static boolean isSchooolUser() {
        return !TextUtils.isEmpty(SchoolID);
    }

    static void clear() {
        UserID = "";
        UserName = "";
        UserType = -1;
        SchoolID = "";
        Token = "";
        PhotoPath = "";
        GroupID = "";
        GroupName = "";
        GradeID = "";
        GradeName = "";
    }
}
