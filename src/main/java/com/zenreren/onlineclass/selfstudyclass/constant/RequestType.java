package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 请求类型
 */

public class RequestType {

    /**
     * 获取权限
     */
    public static final int INIT_AUTH=1000;

    /**
     * 获取未读消息
     */
    public static final int GET_UNREAD_MESSAGE=1001;

    /**
     * 发送心跳
     */
    public static final int SEND_BREAK_REQUEST=1002;

    /**
     * 单聊
     */
    public static final int SEND_CHAT_SINGLE=1100;

    /**
     * 群聊
     */
    public static final int SEND_CHAT_GROUP=1101;

    /**
     * 消息撤回
     */
    public static final int RECALL_CHAT_REQUEST=1102;

    /**
     * 消息到达应答
     */
    public static final int SEND_ACK_MESSAGE_ARRIVED=1103;

    /**
     * 消息已读应答
     */
    public static final int SEND_ACK_MESSAGE_HAS_READ=1104;

    /**
     * 撤回完成
     */
    public static final int RECALL_CHAT_SUCCESS=1105;

    /**
     * 获取群聊消息列表
     */
    public static final int GET_GROUP_MESSAGE_LIST=1200;

    /**
     * 获取单聊消息列表
     */
    public static final int GET_SINGLE_MESSAGE_LIST=1201;

    /**
     * 设置／取消置顶
     */
    public static final int TOP_MESSAGE=1202;

    /**
     * 删除会话
     */
    public static final int DELETE_MESSAGE=1203;

    /**
     * 屏蔽指定用户
     */
    public static final int SHIELD_USER=1204;

    /**
     * 设置会话是否免打扰
     */
    public static final int MESSAGE_FREE=1205;


    /**
     * TODO
     * 查询最近聊天记录
     * 初始查询最近N条
     */
    public static final int QUERY_RECENT_MESSAGE_INIT=1300;

    /**
     * TODO 未读聊天记录
     * 分页查询最新N条
     */
    public static final int QUERY_RECENT_MESSAGE_UNREAD=1301;

    /**
     * TOOD 历史聊天记录
     * 分页查询最新N条
     */
    public static final int QUERY_RECENT_MESSAGE_PAGE=1302;

    /**
     * TODO 历史聊天记录
     */
    public static final int QUERY_HISTORY_MESSAGE_ALL=1303;

    /**
     * 清空历史聊天记录
     */
    public static final int CLEAR_HISTORY_MESSAGE=1304;

    /**
     * TODO 查询老师聊天记录
     */
    public static final int QUERY_TEACHER_MESSAGE_INIT=1305;

    /**
     * TODO 清空老师聊天记录
     */
    public static final int QUERY_HISTORY_MESSAGE_TEACHER=1305;

}
