package com.zenreren.onlineclass.selfstudyclass.response;

import com.google.gson.annotations.SerializedName;

/**
 * Data of push 1105 (a message was withdrawn): the message and its session.
 */
public class WithdrawResponse {
    @SerializedName("MsgID")
    private String msgID;
    @SerializedName("SessionID")
    private String sessionID;

    public String getMsgID() {
        return msgID;
    }

    public String getSessionID() {
        return sessionID;
    }
}
