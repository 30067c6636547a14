/*
 * Adapts an RxJava Observer of Response to two callbacks, onSuccess and onFailure. onSubscribe
 * keeps the Disposable; onNext checks the hosting activity first, then routes by response code.
 * onError turns the throwable into user text through RxExceptionUtil. Subclasses implement only
 * the two abstract methods.
 */
package com.zenreren.themetalk.Rx.Observers;

import android.app.Activity;
import android.content.Context;

import com.zenreren.themetalk.Rx.Response;
import com.zenreren.themetalk.Rx.RxExceptionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unpacks a Response: code 0 hands the data to onSuccess, any other code or a transport error
 * goes to onFailure. Once the hosting activity is finishing the answer is dropped.
 */
public abstract class ProgressObserver<T> implements Observer<Response<T>> {

    private final Context mContext;
    private Disposable mDisposable;

    public ProgressObserver(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, String errorMsg);

    /**
     * Only an Activity context can be checked; any other context counts as still present.
     */
    private boolean isHostGone() {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(Response<T> response) {
        if (isHostGone()) {
            // Disposing stops further events for this subscription once the page is closing.
            mDisposable.dispose();
            return;
        }
        // A null response is treated as a failure with empty text, not as success with null data.
        if (response != null && response.getCode() == 0) {
            onSuccess(response.getData());
        } else {
            // The message comes from the server, so onFailure gets the same text both as the
            // exception message and as errorMsg.
            String msg = response == null ? "" : response.getMsg();
            onFailure(new Exception(msg), msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isHostGone()) {
            return;
        }
        // Transport errors get a translated message instead of the raw exception text.
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {
    }
}
