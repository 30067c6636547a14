/*
 * Supplies a generic RxJava transformer for upload streams: subscription and disposal run on the
 * io scheduler and results arrive on the Android main thread. A caller attaches it with
 * Observable.compose.
 */
package com.zenreren.themetalk.Rx.upload;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
