/*
 * Generic callback that receives a typed result, a failure message, or a completion signal.
 */
package com.zenreren.common.v5.dao;

/**
 * @Description: 返回结果接口
 */
public interface LgyResultCallbackV5<T> {
    void onSuccess(T data);

    void onFail(String msg);

    void onComplete();
}
