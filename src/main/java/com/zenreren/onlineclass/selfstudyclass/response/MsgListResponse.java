/*
 * Generic wrapper whose only field has no @SerializedName, so Gson matches the JSON key "MsgList"
 * by the field's own name.
 */
package com.zenreren.onlineclass.selfstudyclass.response;

public class MsgListResponse<T> {

    /**
     * MsgList
     */
    private T MsgList;

    public T getMsgList() {
        return MsgList;
    }

    public void setMsgList(T MsgList) {
        this.MsgList = MsgList;
    }
}
