package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * 文件类型
 */

public class FileType {

    /**
     * 视频文件
     */
    public static final int VIDEO=1;

    /**
     * 音频文件
     */
    public static final int VOICE=2;

    /**
     * 电子档文件
     */
    public static final int TXT=3;

    /**
     * 图片文件
     */
    public static final int PICTURE=4;

    /**
     * 网页文件
     */
    public static final int WEB=5;

    /**
     * word文件
     */
    public static final int WORD=6;

    /**
     * ppt文件
     */
    public static final int PPT=7;

    /**
     * pdf文件
     */
    public static final int PDF=8;

    /**
     * excel文件
     */
    public static final int EXCEL=9;
}
