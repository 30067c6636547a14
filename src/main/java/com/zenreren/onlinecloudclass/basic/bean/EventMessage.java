package com.zenreren.onlinecloudclass.basic.bean;

/**
 * EventBus 消息: a code saying what happened (e.g. 200 logged out, 500 WeChat pay result, 600 VIP opened)
 * and optional data.
 */
public class EventMessage<T> {
    private final int code;
    private final T data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
