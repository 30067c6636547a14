/*
 * Receives a request's result, its failure message, and a completion notice.
 */
package com.zenreren.common.v523.dao;

public interface LgyResultCallbackV522<T> {
    void onSuccess(T result);
    void onFail(String msg);
    void onComplete();
}
