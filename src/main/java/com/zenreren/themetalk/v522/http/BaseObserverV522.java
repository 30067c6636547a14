/*
 * Turns an Observer of the ResultV522 envelope into two callbacks. An errCode of 0 hands the
 * payload to onSuccess. Any other code, or any error in the stream, goes to onFailure with a
 * readable message.
 */
package com.zenreren.themetalk.v522.http;

import android.util.Log;

import com.zenreren.themetalk.Rx.RxExceptionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverV522<T> implements Observer<ResultV522<T>> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultV522<T> result) {
        Log.i(TAG, "onNext: " + result.getMsg());
        if (result.getErrCode() == 0) {
            onSuccess(result.getData());
        } else {
            // The numeric code becomes the exception message, and the server's msg is passed
            // separately as the display text.
            onFailure(new Exception("" + result.getErrCode()), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Network and parsing errors get their message from RxExceptionUtil instead of from the
        // envelope.
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {

    }


    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable e, String message);
}
