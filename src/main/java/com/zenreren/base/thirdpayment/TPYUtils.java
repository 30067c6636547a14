/*
 * Starts payments through three SDKs: WeChat Pay from a CommodityBean's fields, Alipay from a
 * prepared order string, and UnionPay from a transaction number. Only the Alipay path reports
 * back. It stores the caller's listener in a field and runs the SDK call on a new thread. It then
 * posts the result map to a Handler, which forwards it to that listener. The WeChat and UnionPay
 * calls hand off to their SDKs and return no result here.
 */
package com.zenreren.base.thirdpayment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * 第三方支付工具类（微信支付、银联支付、支付宝支付）
 */
public class TPYUtils {
    private static final String TAG = "TPYUtils";

    private static final int SDK_PAY_FLAG = 100;
    /**
     * Shared between ZFBPay and the handler; each ZFBPay call replaces it, so a result still
     * pending from an earlier call goes to the latest listener.
     */
    ZFHPayListener zfhPayListener;
    private IWXAPI api;
    /**
     * Created with no Looper, so it is bound to the thread that builds this object, and Alipay
     * results are delivered on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Other message codes and a null listener are ignored.
            if (msg.what == SDK_PAY_FLAG && zfhPayListener != null) {
                zfhPayListener.onPayResult((Map<String, String>) msg.obj);
            }
        }
    };

    /**
     * 微信支付
     *
     * @param context
     * @param commodityBean
     */
    public void WXPay(Context context, CommodityBean commodityBean) {
        api = WXAPIFactory.createWXAPI(context, commodityBean.getAppid());

        PayReq payReq = new PayReq();
        payReq.appId = commodityBean.getAppid();
        payReq.partnerId = commodityBean.getPartnerid();
        payReq.prepayId = commodityBean.getPrepayid();
        payReq.nonceStr = commodityBean.getNoncestr();
        payReq.timeStamp = commodityBean.getTimestamp();
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = commodityBean.getSign();
        payReq.extData = commodityBean.getExtData(); // optional

        // The checkArgs result is only logged; the request is sent either way.
        Log.e(TAG, "checkArgs=" + payReq.checkArgs()); // 检测参数是否正确

        api.registerApp(commodityBean.getAppid());
        api.sendReq(payReq);
    }

    /**
     * 支付宝支付
     *
     * @param context  调用的Activity
     * @param zfhPayParams
     * @param zfhPayListener
     */
    public void ZFBPay(final Activity context, final String zfhPayParams, ZFHPayListener zfhPayListener) {
        this.zfhPayListener = zfhPayListener;

        if (zfhPayListener != null) {
            zfhPayListener.onStartPay();
        }

        final String Sign = zfhPayParams;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment flow ends, which is why it runs on the thread
                // started below rather than on the caller's thread.
                Map<String, String> result = alipay.payV2(Sign, true);

                Message message = new Message();
                message.what = SDK_PAY_FLAG;
                message.obj = result;
                handler.sendMessage(message);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 银联支付
     *
     * @param context
     * @param tn           银行平台端返回的流水号
     */
    public void YLPay(Context context, String tn) {
        YLPay(context, tn, null);
    }

    public void YLPay(Context context, String tn, String mode) { // 参数：调用此接口的上下文，当前activity对象
        /*************************************************
         * 步骤2：通过银联工具类启动支付插件
         ************************************************/
        mode = mode == null || mode.equals("") ? "01" : mode;

        UPPayAssistEx.startPay(context, null, null, tn, mode);
    }

    protected interface OnPayProgressListener {
        void onStartPay();

        void onPayResult(Map<String, String> payResponse);
    }
}
