/*
 * Four mutable static int codes, 1 to 4, tagging schedule information kinds.
 */
package com.zenreren.onlineclass.selfstudyclass.constant;

public class ScheduleInfoType {
    public static int CHECK_INFO = 4;
    public static int HOMEWORK_INFO = 1;
    public static int NOTICE_INFO = 2;
    public static int RESOURCE_INFO = 3;
}
