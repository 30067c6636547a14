/*
 * Locates the app's message servers and starts its MQTT clients. startReceive calls a SOAP service
 * for sub-system server info and stores the parsed result in ConstDefine.WebUrl. Only when that
 * call succeeds does it run getMqttServer. getMqttServer requests base info through LgyDaoV5,
 * builds a tcp URI from its MQTT host and port, and starts MqttLocalClientV5 with it, while
 * MqttAliClient is started straight away alongside. One instance is kept statically with the
 * Activity it was first built with; stopReceive clears it and disconnects the local client.
 */
package com.zenreren.common.v5.mqtt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.allen.library.interceptor.Transformer;
import com.zenreren.common.app.Result;
import com.zenreren.common.mqtt.MqttAliClient;
import com.zenreren.common.mqtt.MqttLocalContants;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.themetalk.v5.bean.BaseInfoV5;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.ksoap2.serialization.SoapObject;
import org.zeromq.ZMQ;

public class MqttReceiveV5 {

    public static final String ACTION_MESSAGE="LiveNewMsg";
    private static final String TAG = "ZmqReceive";
    private Activity mContext;
    private static MqttReceiveV5 mZmqReceive;

    private static final int CHECK_KEEP_ALIVE = 1;
    private static final int KEEP_ALIVE_DIS = 2;//断开连接
    public static String zmqReceivePort;
    public static String zmqServer;
    /**
     * Starts true and is only set false by a KEEP_ALIVE_DIS message.
     */
    private boolean isKeepAlive = true;
    private ZMQ.Socket receiver;
    private boolean isReceiving = false;
    private ZMQ.Context context;

    public MqttReceiveV5(Activity context) {
        mContext = context;
    }

    /**
     * Returns the existing instance whenever one exists, so a later call with a different Activity
     * still gets the one bound to the first Activity; the argument only matters after stopReceive
     * has cleared the field.
     */
    public static MqttReceiveV5 getInstance(Activity context) {
        if (null == mZmqReceive) {
            mZmqReceive = new MqttReceiveV5(context);
        }
        return mZmqReceive;
    }

    /**
     * Clearing the static field makes the next getInstance build a fresh instance around whatever
     * Activity it is given.
     */
    public void stopReceive() {
        this.mZmqReceive = null;
        MqttLocalClientV5.getInstance().disconnect();
    }

    public void startReceive(String ifAddress) {
        // The path starts with "/", so ifAddress is expected without a trailing slash.
        String urlStr = ifAddress + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        // Service parameters: system id "D00" and an empty subject id.
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D00");
        params.put("subjectID", "");
        Observable
                .create(new ObservableOnSubscribe<SoapObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<SoapObject> emitter) throws Exception {
                        // If this returns null, RxJava 2 turns the null passed to onNext into a
                        // NullPointerException delivered to the error consumer, so the success
                        // path never sees null.
                        SoapObject result = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", urlStr
                                , params);
                        emitter.onNext(result);
                    }
                })
                .compose(Transformer.<SoapObject>switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    @Override
                    public void accept(SoapObject soapObject) throws Exception {
                        KLog.w(soapObject);
                        Log.i(TAG, "onSuccess: " + soapObject.toString());
                        // WebUrl is assigned before getMqttServer runs, so code reading it during
                        // that call sees the new value.
                        ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(soapObject);
                        getMqttServer();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure path only prints the trace, so getMqttServer never runs and
                        // no client is started.
                        throwable.printStackTrace();
                    }
                });
    }

    public void getMqttServer() {
        LgyDaoV5.getBaseInfo(new LgyResultCallbackV5<Result<BaseInfoV5>>() {
            @Override
            public void onSuccess(Result<BaseInfoV5> result) {
                if (null != result && null != result.getData()) {
                   BaseInfoV5  baseInfo = result.getData();
                    MqttLocalContants.RECEIVE_SERVERURI = "tcp://" + baseInfo.getMqttTcpIp() + ":" + baseInfo
                            .getMqttTcpPort();
                    KLog.w("Mqtt地址:"+MqttLocalContants.RECEIVE_SERVERURI);
                    MqttLocalClientV5.getInstance().start(mContext.getApplication(), new MqttLocalClientV5.MqttClientCallBack() {
                        @Override
                        public void addToHistory(String msg) {
                            KLog.w(msg);
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                KLog.w("获取数据失败，请检查网络连接!" + error);
            }

            @Override
            public void onComplete() {

            }
        });
        // Runs right after the base-info request is issued, without waiting for its callback, so
        // this client starts whether or not that request succeeds.
        MqttAliClient.getInstance().start(mContext.getApplication(), new MqttAliClient.MqttClientCallBack() {
            @Override
            public void addToHistory(String msg) {
                KLog.w(msg);
            }
        });
    }


    /**
     * Bound to the main looper, so messages are handled on the UI thread. CHECK_KEEP_ALIVE removes
     * any pending copy and reposts itself after 5000 ms, keeping at most one queued;
     * KEEP_ALIVE_DIS only sets isKeepAlive to false.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_KEEP_ALIVE) {
                KLog.w("CHECK_KEEP_ALIVE");
                if (isKeepAlive) {
                    mHandler.removeMessages(CHECK_KEEP_ALIVE);
                    mHandler.sendEmptyMessageDelayed(CHECK_KEEP_ALIVE, 5000);
                } else {
                    mHandler.removeMessages(CHECK_KEEP_ALIVE);
                    mHandler.sendEmptyMessageDelayed(CHECK_KEEP_ALIVE, 5000);
                }
            } else if (msg.what == KEEP_ALIVE_DIS) {
                KLog.w("KEEP_ALIVE_DIS");
                isKeepAlive = false;
            }
        }
    };
}
