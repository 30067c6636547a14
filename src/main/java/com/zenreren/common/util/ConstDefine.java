/*
 * Holds constants and mutable static settings shared by the whole app: result codes, download
 * states, course and broadcast type codes, service endpoints, login data and CDN timing state. Its
 * non-final fields act as process-wide shared state with no synchronization, so the code that sets
 * them must run before the code that reads them.
 */
package com.zenreren.common.util;

import java.util.ArrayList;
import java.util.List;

public class ConstDefine {
    /**
     * 应用名称
     */
    public static String APP_NAME = "";
    /**
     * 打印开关
     */
    public final static boolean IS_DEVLOPMENT = true;
    //环境版本号
    public static int ENV_VERSION;
    //版本号5.22
    public final static int ENV_VERSION_V522=6400;
    //版本号6.41.1
    public final static int ENV_VERSION_6411=6411;
    /**
     * Unlike the two version constants above, this one can be changed at runtime; ENV_VERSION
     * itself stays 0 until it is assigned.
     */
    public static int ENV_VERSION_V5=5400;
    /**
     * Defaults to false until set at runtime.
     */
    public static boolean isInternet=false;

    /**
     * 上课信息中的返回标记
     */
    //未开始
    public final static int LIVE_NOT_START = 0;
    //正常结课
    public final static int LIVE_OVER_RETRURN = 1;
    //异常结课
    public final static int COMMON_OVER_RETRURN = 2;
    /**
     * 下载状态标记
     */
    //正在下载
    public final static int downInProgress = 2;
    //暂停
    public final static int downLoadPause = 3;
    //完成
    public final static int downloadComplete = 1;
    //未下载
    public final static int undownLoad =0;
    /**
     * 上课信息的返回消息标记
     */
    //广播调用关闭接口（广播课）
    public final static int CALL_CLOSE_LIVE=1;
    /**
     * Goes with CALL_CLOSE_LIVE; the values 1 and 2 tell a close request apart from a delete
     * request.
     */
    public final static int CALL_DELETE_LIVE=2;
    /**
     * Mutable base address; code that reads it gets whatever value was last assigned.
     */
    public static String BodUrl = "http://172.16.52.122:1333/lghttp";
    public final static String nameSpace = "http://www.LgBod_Resource.org/";
    public final static String Asmx = "Service_Resource.asmx";
    public  static String WebUrl = "";
    public static boolean isnotebookable;
    /**
     * Fixed string value; any code using it needs the exact text.
     */
    public final static String GetWSServer = "WS_G_GetSubSystemServerInfo";
    //登录的用户名
    public  static  String USER_NAME = "";
    //登录的密码
    public  static  String PWD = "";
    //人脸上传到底库
    public  static String photoUrl = "";

    /**
     * The value is the same as the field name.
     */
    public final static String ALERT_PROTECT_SELF="ALERT_PROTECT_SELF";
    //云平台的CDN密钥
    public  static String CDN_KEY;
     //公有云CDN 可用期限值
    public  static  int CDN_VALIDTIME;
    //是否使用了CDN,启用的话使用时记时，暂停的话计时
    public static  boolean CDN_LOCK_ABLE =false;
    //每次暂停后保存起来的CDN时间，再次使用等于LockAble=true时可以读取记记数值
    public static  long CDN_USAAGE_TIME =0;

    /**
     * CDN接口
     */
    //CDN接口域名地址
    public static  String CDN_DORMAIN;

    /**
     * CDN_TYPE
     * 1 联通云提供的CDN服务
     */
    public final static int CDN_TYPE_LIANTONGYUN=1;

    //设备列表
    public static   int DEVICES_SIZE=0;

    /**
     * 筛选视频课程的类型
     */
    public final static int Search_LIVE = 1;
    /**
     * Goes with Search_LIVE; the values 1 and 2 select the kind of course to filter.
     */
    public final static int Search_CLOUDBOD= 2;
    public static String BOD_SEARCH_SUBJECT ="";

    /**
     * 广播类型
     */
    public final static int BROADCAST_CLASSROOM = 1;
    public final static int BROADCAST_CLOUD= 2;
    /**
     * The three broadcast types use the values 1 to 3.
     */
    public final static int BROADCAST_TV = 3;

    /**
     * 身份识别标识
     */
    public  static String CurrentIdentityCode = "";
    //身份识别标识列表
    public static  List<String> IdentityCodeList = new ArrayList<>();
    /**
     * 上课信息接口
     */
    //广播课
    public final static int LIVING = 1;
    //获取接口地址
    public final static int LIVE_GETSERVER_INFO = 3;
    //获取上课信息
    public final static int LIVE_GETLIVE_INFO =4;
    //获取前台直播地址
    public final static int LIVE_GETFORESHOW_INFO =5;
    //获取外网IP的接口
    public  static String LiveInternetIP="";
    //获取直播信息中的公网地址
    public final static int LIVE_GETINTERNETSERVER_INFO =6;

    //获取openfire信息
    public final static int LIVE_GET_OPENFIRE_INFO =7;
    //学生账号
    public static  String STUDENT_ID="";

    //下载相关
    public final static int BOD_TYPE_DOWNLOAD =6;
    /**
     * These codes 6 to 8 overlap LIVE_GETINTERNETSERVER_INFO (6) and LIVE_GET_OPENFIRE_INFO (7),
     * so codes from the two groups must not be compared with each other.
     */
    public final static int BOD_TYPE_COMMNICATION =7;
    public final static int BOD_TYPE_PLAY =8;



    /**
     * 返回值的处理结果码
     */
    //成功
    public final static int RESOURCE_SUCCESS =  1;
    //返回为空
    public final static int RESOURCE_EMPTY =  2;
    //解析或验签失败
    public final static int RESOURCE_FAIL = 3;

    /**
     * 精品资源兼容版本
     */
    public static int HA_ER_BING_VERSION = 10086;


    /**
     * One above HA_ER_BING_VERSION; both can be changed at runtime.
     */
    public static int ZHANG_SHU_SHI_YAN_VERSION = 10087;
    //登录失败的时间保存
    public  static  final String  SP_LOGIN_TIME = "SP_LOGIN_TIME";
    /**
     * Like SP_LOGIN_TIME, the value is the same as the field name.
     */
    public static final String SYSTEM_SET_EYE = "SYSTEM_SET_EYE";

    /**
     * 服务器IP
     */
    public static String serverIP="";

    /**
     * 是否为D70的环境 默认为否
     */
    public static boolean isD70Env=false;


    /**
     * Mutable, so it can be replaced at runtime.
     */
    public static String  zmqServer="172.16.52.236";


    //应用中心登录 Ic
    public static String  LG_IC="";

    //应用中心登录 Tk
    public static String  LG_TK="";

    //是否启用预聘台作业界面
    public static  boolean USABLE_YUPINGTAI_HOMEWORK = false;

    //是否启用预聘台编辑器界面
    public static  boolean USABLE_YUPINGTAI_NOTE = false;

    //预聘台 作业界面跳转URL
    public static String  YU_PING_TAI_HOMEWORK_URL= "";

    //学期ID
    public static String TermId="";

    /**
     * 三校联动校内资源地址
     */
    public  static  String SchoolUrl="";

    /**
     * Empty until assigned at runtime.
     */
    public static String D07BaseUrl="";



}
