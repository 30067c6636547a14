/*
 * Global mutable settings shared by the chat module through public static fields: the server
 * address, the current account, local storage paths and like status.
 */
package com.zenreren.tyjx.multichatroom.constants;

import android.os.Environment;

import com.zenreren.tyjx.multichatroom.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室的运行参数：Openfire 服务器地址、当前登录账号、本地图片/语音目录和点赞状态。
 */
public class Constants {
    /*Openfire 服务器地址和端口，由直播页根据服务器信息设置*/
    public static String SERVER_HOST = "";
    public static int SERVER_PORT = 5222;
    /*当前登录的聊天账号（昵称）和密码*/
    public static String USER_NAME = "";
    public static String PWD = "";
    public static User loginUser;
    /*本地保存的图片和语音目录*/
    public static String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().getPath() + "/tyjx/chat/img";
    public static String SAVE_SOUND_PATH = Environment.getExternalStorageDirectory().getPath() + "/tyjx/chat/sound";
    /*当前直播是否已点赞*/
    public static boolean isupvote = false;
    /*每个直播(liveId)的点赞状态*/
    public static Map<String, Boolean> voteState = new HashMap<>();
}
