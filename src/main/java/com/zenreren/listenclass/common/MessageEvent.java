/*
 * Carries one event as a string type tag plus an untyped payload. The constants are the tags, and
 * each one's value equals its own name. A receiver checks getMsgType against a constant with
 * equals and then casts getObject to whatever that tag's sender supplied. Both fields have
 * setters, so a single instance can be retagged and reused.
 */
package com.zenreren.listenclass.common;

public class MessageEvent {
    private String msgType;		//消息类型

    /**
     * A new tag should follow the same pattern, value equal to name, so that no two tags collide.
     */
    public static final String TCP_MESSAGE= "TCP_MESSAGE";
    public static final String START_FILE_TCP= "START_FILE_TCP";
    public static final String DISCONNECT_TCP_EXCEPTION = "DISCONNECT_TCP_EXCEPTION";
    public static final String UPDATE_QUESTION_COMMIT = "UPDATE_QUESTION_COMMIT";
    public static final String LATER_START_SIGN = "LATER_START_SIGN";
    public static final String SIGN_IN_OVER = "SIGN_IN_OVER";
    public static final String TCP_CONNECT_SUCCESS = "TCP_CONNECT_SUCCESS";
    public static final String TCP_CONNECT_FAILED = "TCP_CONNECT_FAILED";
    public static final String TCP_GET_BASEINFO = "TCP_GET_BASEINFO";
    public static final String UPDATE_DOWNLOAD_FILE_LIST = "UPDATE_DOWNLOAD_FILE_LIST";
    public static final String FILE_RECEIVE = "FILE_RECEIVE";
    public static final String REFESH_BOD_MATERIAL = "REFESH_BOD_MATERIAL";

    public static final String WIFI_ENABLED = "WIFI_ENABLED";
    public static final String WIFI_DISABLED = "WIFI_DISABLED";

    public static final String MSG_INIT_ZMQ = "MSG_INIT_ZMQ";
    public static final String CONNECT_TCP = "CONNECT_TCP";
    public static final String MSG_DOWNLOADED_EDIT = "MSG_DOWNLOADED_EDIT";
    public static final String MSG_DOWNLOADED_EDIT_COMPLETE = "MSG_DOWNLOADED_EDIT_COMPLETE";

    public static final String MSG_SCREEN_PROJECTION_SUCCESS = "MSG_SCREEN_PROJECTION_SUCCESS";
    public static final String HIDE_SHOT_ICON="HIDE_SHOT_ICON";
    public static final String SHOW_SHOT_ICON="SHOW_SHOT_ICON";
    public static final String MSG_STOP_SCREENBROADCAST="MSG_STOP_SCREENBROADCAST";
    public static final String MSG_START_SCREENBROADCAST="MSG_START_SCREENBROADCAST";
    public static final String MSG_TEST_TENCENT="MSG_TEST_TENCENT";
    public static final String MSG_IMAGE_ONCLICK="MSG_IMAGE_ONCLICK";
    public static final String MSG_VIDEO_SEEK_VISIBLE="MSG_VIDEO_SEEK_VISIBLE";
    public static final String MSG_VIDEO_SEEK_HIDE="MSG_VIDEO_SEEK_HIDE";
    public static final String MSG_SCREEN_PROJECTION_CONNECT_FAIL="MSG_SCREEN_PROJECTION_CONNECT_FAIL";
    public static final String MSG_SCREEN_PROJECTION_SEND_FAIL = "MSG_SCREEN_PROJECTION_SEND_FAIL";

    public static final String MSG_SCAN_RESULT = "MSG_SCAN_RESULT";
    public static final String MSG_DOWNLOADED_SUCCESS = "MSG_DOWNLOADED_SUCCESS";
    public static final String MSG_DELETE_IMAGE = "MSG_DELETE_IMAGE";
    public static final String MSG_SHOW_DOWNLOAD_EDIT = "MSG_SHOW_DOWNLOAD_EDIT";
    public static final String MSG_HIDE_DOWNLOAD_EDIT = "MSG_HIDE_DOWNLOAD_EDIT";

    /**
     * Any object or null; its real type is fixed only by agreement between the sender and the
     * receiver of a given msgType.
     */
    private Object object;

    /**
     * Nothing is validated here: a null or unknown msgType is accepted and simply matches no
     * receiver's check.
     */
    public MessageEvent(String msgType,Object obj) {
        this.msgType=msgType;
        this.object=obj;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
