/*
 * Int codes that tag pushed messages, grouped by range: the 1000s cover results, unread counts and
 * heartbeat replies; the 1100s cover messages and their receipts; the 1200s cover session-list
 * changes; the 1300s cover chat history; and 500 closes the WebSocket. From 1001 to 1105 and from
 * 1300 to 1304, each code equals the RequestType code of the same topic, while the 1200s and 1305
 * do not line up one to one. The value 500 also equals StatusCode.ABNORMAL, so read a code against
 * the field it came from.
 */
package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 推送类型
 */

public class PushType {

    /**
     * 业务结果
     */
    public static final int RESULT_SEND=1000;

    /**
     * 未读条数
     */
    public static final int SEND_USER_UNREAD_SUM=1001;

    /**
     * 心跳回执
     */
    public static final int SEND_BREAD_RESPONSE=1002;

    /**
     * 单聊
     */
    public static final int SEND_SINGLE_MESSAGE=1100;

    /**
     * 群聊
     */
    public static final int SEND_GROUP_MESSAGE=1101;

    /**
     * 发送消息回执
     */
    public static final int SEND_RECALL_MESSAGE=1102;

    /**
     * 到达回执
     */
    public static final int SEND_ACK_ARRIVED=1103;

    /**
     * 已读回执
     */
    public static final int SEND_ACK_MESSAGE_READ=1104;

    /**
     * 消息撤回
     */
    public static final int SEND_ACK_RECALL_SUCCESS=1105;

    /**
     * 会话列表
     */
    public static final int SEND_MESSAGE_LIST=1200;

    /**
     * 单聊会话
     */
    public static final int SEND_SINGLE_SESSION=1201;

    /**
     * 置顶会话列表
     */
    public static final int FRONT_SESSION_SUCCESS=1202;

    /**
     * 会话置顶成功
     */
    public static final int SEND_SESSION_TOP=1203;

    /**
     * 会话删除成功
     */
    public static final int DELETE_SESSION_SUCCESS=1204;

    /**
     * 删除会话
     */
    public static final int SEND_DELETE_SESSION=1205;

    /**
     * 会话屏蔽成功
     */
    public static final int SHIELD_SESSION_SUCCESS=1206;

    /**
     * 屏蔽会话
     */
    public static final int SEND_SHIELD_SESSION=1207;

    /**
     * 会话免打扰
     */
    public static final int MESSAGE_FREE_SETTING_SUCCESS=1208;

    /**
     * 设置免打扰
     */
    public static final int SEND_MESSAGE_FREE=1209;

    /**
     * 更新会话名称
     */
    public static final int UPDATE_SESSION=1210;


    /**
     * Opens the history range and pairs with RequestType.QUERY_RECENT_MESSAGE_INIT, which also has
     * the value 1300.
     */
    public static final int SEND_RECENT_HISTORY_MESSAGE_INIT=1300;

    /**
     * TODO
     * 未读聊天记录
     */
    public static final int SEND_RECENT_HISTORY_MESSAGE_UNREAD=1301;

    /**
     * 分页聊天记录
     */
    public static final int SEND_RECENT_HISTORY_MESSAGE_PAGE=1302;

    /**
     * 获取所有历史聊天记录
     */
    public static final int SEND_RECENT_HISTORY_MESSAGE_ALL=1303;

    /**
     * TODO
     * 清空历史聊天记录
     */
    public static final int CLEAR_HISTORY_MESSAGE=1304;

    /**
     * 同步清屏消息（后端服务推送）
     */
    public static final int CLEAR_HISTORY_MESSAGE_SYNC=1305;

    /**
     * 返回老师记录
     */
    public static final int SEND_TEACHER_HISTORY_MESSAGE=1306;


    /**
     * 关闭WebSocket
     */
    public static final int SEND_CLOSE_WEBSOCKET=500;
}
