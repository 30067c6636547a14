/*
 * Wraps the default EventBus; register and unregister check the current state first, so repeated
 * calls are ignored, whereas a second plain register would throw.
 */
package com.zenreren.onlinecloudclass.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装 (default bus).
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
