/*
 * Callback used by the CommonRequestV522 helpers: success receives the whole Result, and fail
 * takes no arguments.
 */
package com.zenreren.wlzd.bodplay.v522.factory;

public interface CommonRequestCallbackV522<T> {
    void success(T result);
    void fail();
}
