package com.zenreren.wlzd.bodplay.common;

/**
 * 点播模块常量。
 */
public class WLZDConstDefine {
    /*累计观看时长的存储键*/
    public static final String TIME_TOTAL = "TIME_TOTAL";
    /*当前是否外网*/
    public static boolean isOutInternet = false;
}
