package com.zenreren.onlineclass.selfstudyclass.constant;

/**
 * EventBus event between the chat screens: msgType names what happened
 * (GROUP_HISTORY_MESSAGE, CLEAR_GROUP_HISTORY_MESSAGE, CHANGE_USER_GROUP), object carries its data.
 */
public class GroupDiscussMessageEvent {
    private final String msgType;
    private final Object object;

    public GroupDiscussMessageEvent(String msgType, Object object) {
        this.msgType = msgType;
        this.object = object;
    }

    public String getMsgType() {
        return msgType;
    }

    public Object getObject() {
        return object;
    }
}
