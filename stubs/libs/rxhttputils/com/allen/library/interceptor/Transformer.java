/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): runs the
 * upstream on the io scheduler and delivers on the Android main thread.
 * The transformer is handed out untyped: callers name either the stream's element type or the data
 * type inside a BaseData envelope, and both must compose. */
package com.allen.library.interceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ObservableTransformer switchSchedulers() {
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
