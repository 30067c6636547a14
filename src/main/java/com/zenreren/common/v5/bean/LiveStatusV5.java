package com.zenreren.common.v5.bean;

/**
 * @Description: 直播课堂状态
 */
public class LiveStatusV5 {
    /**
     * 0：获取全部直播
     */
    public static final int ALL=0;
    /**
     * 1：已开启、可加入的直播课堂;
     */
    public static final int LIVE=1;
    /**
     * 2：未开始、未开启的直播课堂;
     */
    public static final int NO_LIVE=2;
    /**
     * 3：结束的、已回看的直播课堂;
     */
    public static final int BOD=3;
    /**
     * 4：已开启 + 未开启得直播课堂（即 1 + 2）
     */
    public static final int NO_LIVE_AND_LIVE=4;

}
