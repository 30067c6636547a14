package com.zenreren.themetalk.utils;

/**
 * EventBus message between the comment panels and the reply screens (DELETE_REPLY, ADD_REPLY,
 * DELETE_COMMENT, FINISH_ACTIVITY); same shape as the listen class message.
 */
public class MessageEvent extends com.zenreren.listenclass.common.MessageEvent {

    public MessageEvent(String msgType, Object obj) {
        super(msgType, obj);
    }
}
