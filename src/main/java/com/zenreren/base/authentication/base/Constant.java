/*
 * Shared constants and runtime flags for the authentication module: request action names, relative
 * service paths, JSON keys used when parsing responses, and codes for third-party login platforms.
 * LG_TK, EnvType, IS_JAVA_ENV and AUTHEN_PATH are non-final statics, so any code can reassign them
 * and every reader then sees the new value.
 */
package com.zenreren.base.authentication.base;

public class Constant {

    public static final String ResetPwd= "ResetPwd" ;
    public static final String CheckSecQA= "CheckSecQA" ;
    public static final String GetIsGetPwdBack= "GetIsGetPwdBack" ;
    public static final String GetSecQue= "GetSecQue" ;
    public static final String OpenBind=  "OpenBind" ;
    public static final String OpenLogin=  "OpenLogin" ;
    public static final String GetOpenSetInfo=  "GetOpenSetInfo" ;


    public static String LG_TK = "";
    public static String  EnvType = "EnvType";
    public static boolean IS_JAVA_ENV = false;
    /**
     * Both suffixes hold only a relative path with no scheme or host, so they must be appended to
     * a base address before use.
     */
    public static final String URL_SUFFIX = "UserMgr/Login/API/Login.ashx";
    public static final String LOCKER_SUFFIX = "LockerMgr/API/Service_LockerMgr.ashx";
    public static String AUTHEN_PATH ="";


    //包含解密参数用到的标识key
    public static final String FLAG_ENTRYPT_DECRYPT = "UserMgr_Login";
    public static final String STATUS = "Status";
    public static final String MSG = "Msg";
    public static final String Data = "Data";

    /**网络请求Json解析解析标记信息**/
    public static final String PARSE_DATA = "data";
    public static final String PARSE_ERROR = "error";

    /**
     * Platform codes are strings, so compare them with equals rather than as numbers.
     */
    public static final String QQ = "1";
    public static final String WEIBO = "2";
    public static final String RENREN = "3";
    public static final String WEIXIN = "4";


}
