/*
 * Receives a DAO request's result or error message; onComplete is called only by DAO methods that
 * override it.
 */
package com.zenreren.onlineclass.selfstudyclass.net;

public interface SelfStudyDaoResultCallbackV522<T> {
    /**
     * 请求成功返回
     */
    void onSuccess(T t);

    /**
     * 请求失败返回
     */
    void onFail(String error);

    /**
     * 请求完成时调用
     */
    void onComplete();
}
