package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 客户端类型
 */

public class ClientType {

    /**
     * 安卓客户端
     */
    public static final int ANDROID_CLIENT=1;

    /**
     * CS客户端
     */
    public static final int CS_CLIENT=2;

    /**
     * IOS客户端
     */
    public static final int IOS_CLIENT=3;


    /**
     * 客户端－华为云
     */
    public static final int WEB_HOME_CONNECT=41;

    /**
     * 客户端－传统部署
     */
    public static final int WEB_NOT_HOME_CONNECT=42;
}
