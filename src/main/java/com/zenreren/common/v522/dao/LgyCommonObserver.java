/*
 * Routes each emitted value to onSuccess or onError and keeps the base observer's toast hidden.
 */
package com.zenreren.common.v522.dao;

import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.Result;

public abstract class LgyCommonObserver<T> extends CommonObserver<T> {
    @Override
    public void doOnNext(T  t) {
        // Only a Result is inspected: code 0 succeeds, any other code sends its message to
        // onError.
        if (t instanceof Result) {
            Result result = (Result) t;
            if (result.getCode() == 0) {
                onSuccess(t);
            } else {
                onError(result.getMessage());
            }
        } else {
            onSuccess(t);
        }
    }

    @Override
    protected boolean isHideToast() {
        return true;
    }
}
