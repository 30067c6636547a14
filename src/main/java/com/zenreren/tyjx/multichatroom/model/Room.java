/*
 * Mutable pair of a room id and a display name.
 */
package com.zenreren.tyjx.multichatroom.model;

/**
 * 用户所在的聊天室（房间 jid 和名称）。
 */
public class Room {
    public String roomid;
    public String name;

    public Room(String roomid, String name) {
        this.roomid = roomid;
        this.name = name;
    }
}
