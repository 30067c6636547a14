/*
 * Turns a stream of Result wrappers into two callbacks. An errCode of 0 yields onSuccess with the
 * data, and any other code or a transport error yields onFailure with a message.
 */
package com.zenreren.themetalk.v5.http;

import android.util.Log;

import com.zenreren.themetalk.Rx.RxExceptionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverV5<T> implements Observer<Result<T>> {
    private static final String TAG = "BaseObserver";

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Result<T> tResult) {
        Log.i(TAG, "onNext: "+tResult.getMsg() );
        // For example, errCode 401 gives onFailure with an Exception whose message is "401", plus
        // the server's msg. On success the data is passed through even if it is null.
        if (tResult.getErrCode() == 0) {
            onSuccess(tResult.getData());
        } else {
            onFailure(new Exception(tResult.getErrCode() + ""), tResult.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport error takes its message from RxExceptionUtil.exceptionHandler. After
        // onError, onComplete is never called.
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {

    }
}
