/*
 * Generic callback receiving a response on success or a bare failure signal.
 */
package com.zenreren.wlzd.bodplay.v5.factory;

public interface CommonRequestCallbackV5<T> {
    void success(T bean);

    void fail();
}
