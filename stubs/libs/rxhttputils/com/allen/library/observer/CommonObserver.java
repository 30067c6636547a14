/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): hands each
 * received item to onSuccess as it is. */
package com.allen.library.observer;

public abstract class CommonObserver<T> extends BaseObserver<T> {

    protected abstract void onSuccess(T t);

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }
}
