/*
 * HTTP-style status ints; 500 here shares its value with PushType.SEND_CLOSE_WEBSOCKET, so keep
 * the two fields apart.
 */
package com.zenreren.onlineclass.selfstudyclass.constant;

public class StatusCode {

    /**
     * 请求完成
     */
    public static final int SUCCESS=200;

    /**
     * 未认证
     */
    public static final int NOT_CERTIFIED=401;

    /**
     * 请求错误
     */
    public static final int WRONGFUL=400;

    /**
     * 内部错误
     */
    public static final int ABNORMAL=500;
}
