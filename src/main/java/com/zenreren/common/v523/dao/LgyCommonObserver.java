/*
 * Sends a Result with code 0 to onSuccess and any other code's message to onError. Values that are
 * not Results always go to onSuccess.
 */
package com.zenreren.common.v523.dao;

import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.Result;

/**
 * 自定义的观察者回调
 */
public abstract class LgyCommonObserver<T> extends CommonObserver<T> {

    @Override
    public void doOnNext(T t) {
        if (t instanceof Result) {
            Result resultData = (Result) t;
            if (resultData.getCode() == 0) {
                onSuccess(t);
            } else {
                onError(resultData.getMessage());
            }
        } else {
            onSuccess(t);
        }
    }

    @Override
    protected boolean isHideToast() {
        // Returns true for every subclass that does not override it.
        return true;
    }

}
