/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): the Observer
 * the library's observers share; turns failures into a readable message, shows it as a toast unless
 * the observer hides toasts, and registers the subscription under the observer's tag for cancelling. */
package com.allen.library.observer;

import android.text.TextUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.utils.ToastUtils;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable disposable;

    protected abstract void onError(String errorMsg);

    /** true: failures are not shown as a toast. */
    protected boolean isHideToast() {
        return false;
    }

    /** Tag the request is kept under (RxHttpUtils.cancel). */
    protected String setTag() {
        return null;
    }

    public void doOnSubscribe(Disposable d) {
        RxHttpUtils.addDisposable(setTag(), d);
    }

    public abstract void doOnNext(T t);

    public void doOnError(String errorMsg) {
        if (!isHideToast() && !TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
        onError(errorMsg);
    }

    public void doOnCompleted() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        release();
        doOnError(errorMessage(e));
    }

    @Override
    public void onComplete() {
        release();
        doOnCompleted();
    }

    private void release() {
        if (disposable != null) {
            RxHttpUtils.removeDisposable(setTag(), disposable);
        }
    }

    private static String errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        String msg = e.getMessage();
        return TextUtils.isEmpty(msg) ? e.getClass().getSimpleName() : msg;
    }
}
