package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 消息类型
 */

public class MsgType {

    /**
     * 文本
     */
    public static final int TEXT=1;

    /**
     * 图片
     */
    public static final int PICTURE=2;

    /**
     * 视频
     */
    public static final int VIDEO=3;

    /**
     * 文件
     */
    public static final int FILE=5;

    /**
     * 语音
     */
    public static final int VOICE=7;

    /**
     * @他人
     */
    public static final int AT_OTHER=8;

    /**
     * 系统预警
     */
    public static final int SYSTEM_ALARM=9;

    /**
     * 课堂报告
     */
    public static final int REPORT=10;
}
