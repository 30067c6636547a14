/*
 * Observer base that vets ResultYuPingTai payloads: only ReturnCode 200 with ResultCode 0 reaches
 * onSuccess. Otherwise both messages are concatenated into one onError text. Other payload types
 * pass straight through, and toasts are hidden.
 */
package com.zenreren.common.v523.dao;

import com.allen.library.observer.CommonObserver;
import com.zenreren.common.v523.bean.ResultYuPingTai;

/**
 * 简单封装只需返回Result的订阅
 *
 * @param <T>
 */
public abstract class YuPingTaiCommonObserver<T> extends CommonObserver<T> {

    @Override
    public void doOnNext(T o) {
        if (o instanceof ResultYuPingTai) {
            ResultYuPingTai bean = (ResultYuPingTai) o;
            if (bean.getReturnCode()==200 && bean.getResultCode()==0){
                onSuccess(o);
            }else {
                onError(bean.getReturnCode_Msg()+bean.getResultCode_Msg());
            }
        } else {
            onSuccess(o);
        }
    }

    @Override
    protected boolean isHideToast() {
        return true;
    }
}
