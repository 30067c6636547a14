/*
 * Looks up server addresses and then starts two MQTT clients. startReceive calls a SOAP web
 * service and stores the parsed server info in the static field ConstDefine.WebUrl. Only after
 * that does it call getMqttServer. getMqttServer asks LgyDaoV522 for base info, builds a tcp URI
 * from it and starts MqttLocalClientV5, and it starts MqttAliClient straight away. One shared
 * instance sits in a static field; stopReceive clears it and disconnects the local client. A
 * main-thread Handler carries keep-alive messages that only log and toggle a flag.
 */
package com.zenreren.common.v522.mqtt;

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
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.themetalk.v5.bean.BaseInfoV5;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.ksoap2.serialization.SoapObject;
import org.zeromq.ZMQ;

public class MqttReceiveV522 {
    public static final String ACTION_MESSAGE = "LiveNewMsg";
    private static final String TAG = "ZmqReceive";
    private static final int CHECK_KEEP_ALIVE = 1;
    private static final int KEEP_ALIVE_DIS = 2;
    /**
     * Shared instance that getInstance returns; stopReceive sets it back to null.
     */
    private static MqttReceiveV522 mZmqReceive;
    public static String zmqServer;
    public static String zmqReceivePort;
    private Activity mContext;
    private ZMQ.Context context;
    private ZMQ.Socket receiver;
    private boolean isKeepAlive = true;
    private boolean isReceiving = false;
    /**
     * Runs on the main looper. A CHECK_KEEP_ALIVE message schedules the next one 5 s later
     * whatever isKeepAlive holds, so once one is sent the check repeats until something removes
     * it. KEEP_ALIVE_DIS only sets isKeepAlive to false.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_KEEP_ALIVE) {
                KLog.w("CHECK_KEEP_ALIVE");
                if (isKeepAlive) {
                    // Removing pending checks before re-posting keeps at most one CHECK_KEEP_ALIVE
                    // queued, so the 5 s cycle never doubles up.
                    mHandler.removeMessages(CHECK_KEEP_ALIVE);
                    mHandler.sendEmptyMessageDelayed(CHECK_KEEP_ALIVE, 5 * 1000);
                } else {
                    mHandler.removeMessages(CHECK_KEEP_ALIVE);
                    mHandler.sendEmptyMessageDelayed(CHECK_KEEP_ALIVE, 5 * 1000);
                }
            } else if (msg.what == KEEP_ALIVE_DIS) {
                KLog.w("KEEP_ALIVE_DIS");
                isKeepAlive = false;
            }
        }
    };

    public MqttReceiveV522(Activity context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only. Later calls return it with the Activity from
     * that first call and ignore their own argument, until stopReceive resets it.
     */
    public static MqttReceiveV522 getInstance(Activity context) {
        if (mZmqReceive == null) {
            mZmqReceive = new MqttReceiveV522(context);
        }
        return mZmqReceive;
    }

    /**
     * Only the local client is disconnected; the client started through MqttAliClient is not
     * touched here. Clearing the field makes the next getInstance build a fresh object.
     */
    public void stopReceive() {
        mZmqReceive = null;
        MqttLocalClientV5.getInstance().disconnect();
    }

    public void startReceive(String url) {
        // The service path and method query are appended to the given base URL, so url must not
        // end in a slash to avoid a double one.
        final String urlStr = url + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        final AbSoapParams params = new AbSoapParams();
        // sysID is fixed to "D00" and subjectID is sent as an empty string.
        params.put("sysID", "D00");
        params.put("subjectID", "");

        Observable.create(new ObservableOnSubscribe<SoapObject>() {
            @Override
            public void subscribe(ObservableEmitter<SoapObject> emitter) throws Exception {
                // Emits one SOAP result. RxJava routes any exception thrown here to the error
                // consumer below instead of onNext.
                emitter.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", urlStr, params));
            }
        })
                .compose(Transformer.<SoapObject>switchSchedulers())
                .subscribe(new Consumer<SoapObject>() {
                    @Override
                    public void accept(SoapObject soapObject) {
                        KLog.w(soapObject);
                        Log.i(TAG, "onSuccess: " + soapObject.toString());
                        // The parsed server info is stored globally before getMqttServer runs, so
                        // that call always comes after the assignment.
                        ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(soapObject);
                        getMqttServer();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the error is only printed: getMqttServer is not called, so
                        // neither MQTT client is started on this path.
                        e.printStackTrace();
                    }
                });
    }

    public void getMqttServer() {
        LgyDaoV522.getBaseInfo(new LgyResultCallbackV5<Result<BaseInfoV5>>() {
            @Override
            public void onSuccess(Result<BaseInfoV5> result) {
                // If the result or its data is null, the URI is left unchanged and the local
                // client is not started.
                if (result != null && result.getData() != null) {
                    BaseInfoV5 baseInfo = result.getData();
                    MqttLocalContants.RECEIVE_SERVERURI = "tcp://" + baseInfo.getMqttTcpIp() + ":" + baseInfo.getMqttTcpPort();
                    KLog.w("Mqtt地址:" + MqttLocalContants.RECEIVE_SERVERURI);
                    // Uses the application context rather than the Activity. The empty
                    // addToHistory drops the client's history messages.
                    MqttLocalClientV5.getInstance().start(mContext.getApplication(), new MqttLocalClientV5.MqttClientCallBack() {
                        @Override
                        public void addToHistory(String msg) {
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

        // This runs right after the async base-info request is issued, without waiting for it, so
        // the Ali client starts even when that request fails.
        MqttAliClient.getInstance().start(mContext.getApplication(), new MqttAliClient.MqttClientCallBack() {
            @Override
            public void addToHistory(String msg) {
                //写log工作，日志记录
                KLog.w(msg);
            }
        });
    }
}
