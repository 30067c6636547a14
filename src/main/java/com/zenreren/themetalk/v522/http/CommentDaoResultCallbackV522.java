package com.zenreren.themetalk.v522.http;

/**
 * Answer of a CommentDaoV522 call. onComplete follows some calls after onSuccess/onFail.
 */
public abstract class CommentDaoResultCallbackV522<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(String msg);

    public void onComplete() {
    }
}
