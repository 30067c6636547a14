package com.zenreren.tyjx.multichatroom.xmpp;

/**
 * 聊天消息类型，随消息放在属性 msgType 中。
 */
public enum XmppMsgType {
    TEXT, IMAGE, AUDIO, LIKE
}
