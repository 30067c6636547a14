/*
 * Plain mutable record for one chat message. Its fields map one-to-one onto the columns of the
 * message table and are read directly by the list adapter.
 */
package com.zenreren.tyjx.multichatroom.model;

/**
 * 一条聊天消息。
 * chatType 0 单聊 1 群聊；inOrOut 0 收到 1 发出；state 0 正常 1 发送中 2 发送失败。
 */
public class ChatItem {
    public int chatType;
    public String chatName;
    public String username;
    public String head;
    public String msg;
    public String sendDate;
    public int inOrOut;
    public int state;

    public ChatItem(int chatType, String chatName, String username, String head, String msg, String sendDate, int inOrOut, int state) {
        this.chatType = chatType;
        this.chatName = chatName;
        this.username = username;
        this.head = head;
        this.msg = msg;
        this.sendDate = sendDate;
        this.inOrOut = inOrOut;
        this.state = state;
    }
}
