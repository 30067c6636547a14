/*
 * Generic result listener: success with a value, or fail with none.
 */
package com.zenreren.wlzd.bodplay.factory;

public interface CommonRequestCallback<T> {


    void success(T t);

    void fail();
}
