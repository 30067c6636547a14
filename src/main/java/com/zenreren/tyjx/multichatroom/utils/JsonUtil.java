package com.zenreren.tyjx.multichatroom.utils;

/**
 * 聊天消息里的公共字段。
 */
public class JsonUtil {
    /*当前用户的头像地址，本地回显消息时使用*/
    public static String HEADER_IMG = "";
}
