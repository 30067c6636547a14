/*
 * Empty implementation of both progress callbacks, so a subclass overrides only the ones it needs.
 */
package com.zenreren.base.thirdpayment;

import java.util.Map;

/**
 * 支付宝支付进度监听：TPYUtils.ZFBPay 在开始支付时调用 onStartPay，拿到结果后调用 onPayResult。
 * 使用者按需覆写。
 */
public class ZFHPayListener implements TPYUtils.OnPayProgressListener {

    @Override
    public void onStartPay() {
    }

    @Override
    public void onPayResult(Map<String, String> payResponse) {
    }
}
