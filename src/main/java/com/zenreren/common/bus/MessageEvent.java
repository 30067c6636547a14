package com.zenreren.common.bus;

/**
 * EventBus message of the course screens: a type text (e.g. "REFRESH_RESOURCE",
 * "SEND_BIGDATA_STUDENT_SCORE") and an optional payload the receiver casts.
 */
public class MessageEvent {
    private final String msgType;
    private final Object object;

    public MessageEvent(String msgType) {
        this(msgType, null);
    }

    public MessageEvent(String msgType, Object object) {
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
