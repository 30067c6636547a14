package com.zenreren.onlineclass.selfstudyclass.utils;

import com.zenreren.common.mqtt.MqttLocalContants;
import com.zenreren.common.util.ToolUtil;

/**
 * Text helpers of the chat screens; builds on the common helpers.
 */
public class CommonUtil extends com.zenreren.common.util.CommonUtil {

    /** A random id of letters and digits, used as client message id and file id. */
    public static String getRandomString(int length) {
        return MqttLocalContants.getRandomString(length);
    }

    /** The file name at the end of a path or url. */
    public static String getFileName(String path) {
        return com.zenreren.common.util.FileUtil.getFileName(path);
    }

    /** A url-encoded path decoded back to plain text. */
    public static String decodeJson(String json) {
        return ToolUtil.decodeJson(json);
    }
}
