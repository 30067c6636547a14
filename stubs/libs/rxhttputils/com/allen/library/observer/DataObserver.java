/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): unwraps the
 * BaseData envelope; a success code hands its data to onSuccess, any other code its message to onError. */
package com.allen.library.observer;

import com.allen.library.bean.BaseData;

public abstract class DataObserver<T> extends BaseObserver<BaseData<T>> {

    protected abstract void onSuccess(T data);

    @Override
    public void doOnNext(BaseData<T> data) {
        if (data == null) {
            doOnError("数据为空");
        } else if (data.getCode() == 200 || data.getCode() == 0) {
            onSuccess(data.getData());
        } else {
            doOnError(data.getMsg());
        }
    }
}
