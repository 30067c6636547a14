package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 会话类型
 */

public class SessionType {

    /**
     * 单聊
     */
    public static final int SINGLE_TYPE=1;

    /**
     * 群聊
     */
    public static final int GROUP_TYPE=2;

}
