/*
 * Holder for a single public username field.
 */
package com.zenreren.tyjx.multichatroom.model;

/**
 * 聊天账号。
 */
public class User {
    public String username;
}
