/*
 * Keeps session-wide settings as static fields that any class can read and overwrite: the token,
 * server addresses, and user, group, teacher and schedule details. Every string starts empty
 * except TOKEN, which starts null, and StartQueryMsgID, which has a preset value. Only USER_TYPE
 * and SESSION_TYPE are final, both fixed at 2, which UserType and SessionType define as student
 * and group chat.
 */
package com.zenreren.onlineclass.selfstudyclass.constant;

public class SelfStudyConstants {

    /**
     * token
     */
    public static String TOKEN;

    /**
     * 短连接地址
     */
    public static String WEB_URL="";

    /**
     * 长连接地址
     */
    public static String WEBSOCKET_URL="";

    /**
     * 在线教学地址
     */
    public static String E33_URL="";

    /**
     * 用户id
     */
    public static String USER_ID="";

    /**
     * 用户名
     */
    public static String USER_NAME="";
    /**
     * Starts as an empty string like the group ID below it, not as null.
     */
    public static String GROUP_NAME="";

    /**
     * 班级id
     */
    public static String GROUP_ID="";

    /**
     * 用户类型
     * 1、老师
     * 2、学生
     */
    public final static int USER_TYPE=2;

    /**
     * 会话类型
     * 1、单聊
     * 2、群聊
     */
    public final static int SESSION_TYPE=2;

    /**
     * chat类型
     * 1、小管家
     * 2、匿名聊天
     * 3、老师
     */
    public static int CHAT_TYPE=1;

    /**
     * 教师id
     */
    public static String TEACHER_ID="";

    /**
     * 上午１,下午２
     */
    public static int COURSE_TYPE=0;

    /**
     * 单聊
     * 1、默认 －－显示最近群
     * 2、显示教师 －－最近联系人
     * 3、显示最近优质会话ID
     */
    public static int GROUP_TYPE=0;

    /**
     * 最近联系人会话ID列表
     */
    public static String SESSION_ID="";

    /**
     * 最近联系人消息ID列表
     */
    public static String NEW_MESSAGE_ID="";

    /**
     * 默认的查询id
     */
    public static String StartQueryMsgID ="6556674602807836677";
    /**
     * 获取自修课相关信息
     */
    public static String PHOTO_PATH="";
    /**
     * These school, schedule and room fields remain empty strings until some caller assigns them.
     */
    public static String SCHOOL_ID="";
    public static String START_TIME="";
    public static String END_TIME="";
    public static String SCHEDULE_ID="";
    public static String ROOM_ID="";
}
