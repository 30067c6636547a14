/*
 * Holds app-wide mutable state as public static fields: resource and subject identifiers, server
 * addresses, the current class, screen-projection settings, messaging ports and brainstorm
 * content. Any class may read or overwrite these fields at any time, and nothing synchronizes
 * them, so a value is only as current as its last write.
 */
package com.zenreren.listenclass.common;

import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.v3.bean.ClassQuestionMsgBean;

import java.util.ArrayList;
import java.util.List;

public class ListenClassConstDefine {

    public static String ResourceID = "";
    public static String ResourceName = "我的笔记";
    public static String WebUrl = "";
    public static String SubjectID = "All";
    public static String SubjectName = "";
    /**
     * Zero, like the empty strings and zero ports here, stays in place until startup code assigns
     * a real value.
     */
    public static int app_version = 0;
    public static String serverIP = "";
    public static final String GetWSServer = "WS_G_GetSubSystemServerInfo";
    public static String SysID = "D00";
    public static String log_path = "";
    public static ClassInfo currentClassinfo;
    /**
     * One shared list that every user mutates in place; it is a plain ArrayList, so cross-thread
     * access needs outside locking.
     */
    public static List<ClassQuestionMsgBean> classQuestionMsgBeanList = new ArrayList<>();

    public static int pcwidth = 1920;//大屏宽度
    public static int pcheight = 1080;

    public static String screen_projection_ip = "192.168.129.126";//研讨教室默认投屏IP和端口
    public static int screen_projection_port = 30000;
    public static boolean isscreenprojecting = false;//当前是否正在投屏
    public static String ALERT_PROTECT_SELF = "ALERT_PROTECT_SELF";

    public static String zmqServer = "";
    public static int zmqSubPort = 0;
    public static int zmqSendPort = 0;
    public static int tcp_port = 0;
    /**
     * tcp_ip and localIp start as null, not empty, so readers must null-check them.
     */
    public static String tcp_ip;
    public static String localIp;
	public static int bit_bate = 4200000;
    /**
     * These three distinct constants select the transport for projection data; the version_ fields
     * must keep different values to stay distinguishable.
     */
    public static final int version_udp = 0;  //udp发送投影数据
    public static final int version_zmq = 1;  //zmq发送投影数据
    public static final int version_mqtt = 2; //mqtt发送投影数据
    public static boolean is_group_discuss =false;//是否是小组研讨
    public static String notebook_Url;
    public static String brainStormContent = "";//头脑风暴题目
    public static String brainStormImg = "";//头脑风暴标注底图
}
