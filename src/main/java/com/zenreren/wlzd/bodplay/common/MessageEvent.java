/*
 * Subclasses the listen-class message event without adding anything, and passes the type and
 * payload straight to its constructor.
 */
package com.zenreren.wlzd.bodplay.common;

/**
 * 点播模块的 EventBus 消息（类型 + 内容），与听课模块的消息同形。
 */
public class MessageEvent extends com.zenreren.listenclass.common.MessageEvent {

    public MessageEvent(String msgType, Object obj) {
        super(msgType, obj);
    }
}
