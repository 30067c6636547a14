/*
 * Immutable carrier of a single notice text, exposed only through getMsg.
 */
package com.zenreren.tyjx.multichatroom.model;

/**
 * 聊天室里收到的通知（如禁言变动），通过 EventBus 发出。
 */
public class NoticeEvent {
    private String msg;

    public NoticeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
