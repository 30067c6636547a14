package com.zenreren.themetalk.v5.http;

/**
 * Answer of a CommentDaoV5 call. onComplete follows some calls after onSuccess/onFail.
 */
public abstract class CommentDaoResultCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(String msg);

    public void onComplete() {
    }
}
