/*
 * Finds the message servers and relays the messages they push. startReceive asks a SOAP service
 * for server info, stores the parsed base URL in ConstDefine.WebUrl, then calls getZmqServer and
 * getMqttServer, which look up endpoints through ApiService and start the MQTT clients. Once the
 * "ZmqReceive" endpoint arrives, ReadRunnable runs on a pool thread and subscribes a ZMQ SUB
 * socket to five topic prefixes. It passes each topic/content pair to sendMessage, which turns
 * four topics into app-local broadcasts and treats the fifth as a heartbeat tracked on a
 * main-looper handler. stopReceive ends reading, clears pending handler messages, drops the shared
 * instance and disconnects both MQTT clients.
 */
package com.zenreren.common.zmq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.DataObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.mqtt.MqttAliClient;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.mqtt.MqttLocalContants;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.zeromq.ZMQ;

public class ZmqReceive {

    private static final String TAG = "ZmqReceive";
    /**
     * Every relayed broadcast uses this one action; receivers tell the kinds apart by which extra
     * key is present.
     */
    public final static String ACTION_MESSAGE = "LiveNewMsg";
    private static final int CHECK_KEEP_ALIVE = 1;
    private static final int KEEP_ALIVE_DIS = 2;
    private Activity mContext;
    /**
     * Set to true by the "ZmqReceive" lookup and to false by stop(); the read loop checks it
     * between messages.
     */
    private boolean isReceiving = false;
    private ReadRunnable readRunnable;
    private ZMQ.Context context;
    private ZMQ.Socket receiver;
    /**
     * The shared instance returned by getInstance; stopReceive resets it to null.
     */
    private static ZmqReceive mZmqReceive = null;
    /**
     * These static fields are filled by getZmqServer before readRunnable is submitted, and run()
     * concatenates them into the connect address.
     */
    public static String zmqServer;
    public static String zmqReceivePort;

    /**
     * Starts true and turns false when 10 seconds pass without a heartbeat message.
     */
    private boolean isKeepAlive = true;
    /**
     * Runs on the main thread. CHECK_KEEP_ALIVE reschedules itself every 5000 ms whatever
     * isKeepAlive holds; removing pending copies first keeps only one check queued. KEEP_ALIVE_DIS
     * marks the heartbeat as lost.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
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

    /**
     * Each instance gets one ReadRunnable, which getZmqServer starts and stopReceive stops.
     */
    public ZmqReceive(Activity context) {
        this.mContext = context;
        if (readRunnable == null) {
            readRunnable = new ReadRunnable();
        }
    }

    /**
     * The Activity passed on the first call is kept, and later arguments are ignored until
     * stopReceive clears the instance.
     */
    public static ZmqReceive getInstance(Activity mContext) {
        if (mZmqReceive == null) {
            mZmqReceive = new ZmqReceive(mContext);
        }
        return mZmqReceive;
    }

    public void stopReceive() {
        readRunnable.stop();
        mHandler.removeCallbacksAndMessages(null);
        // Clearing the reference makes the next getInstance build a fresh instance with a new
        // runnable.
        mZmqReceive = null;
        MqttLocalClient.getInstance().disconnect();
        MqttAliClient.getInstance().disconnect();
    }

    public void startReceive(String WebUrl) {
        // The lookup URL is the given WebUrl with the service path appended.
        String baseurl = WebUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
        AbSoapParams params = new AbSoapParams();
        params.put("sysID", "D00");
        params.put("subjectID", "");
        Observable.create(new ObservableOnSubscribe<SoapObject>() {

            @Override
            public void subscribe(ObservableEmitter<SoapObject> e) throws Exception {
                // This blocking SOAP call runs inside subscribe, so it goes through the scheduler
                // switch rather than running on the caller's thread.
                SoapObject soapObject = SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo",
                        baseurl, params);
                e.onNext(soapObject);
            }
        }).compose(Transformer.switchSchedulers()).subscribe(new Consumer<SoapObject>() {
            @Override
            public void accept(SoapObject listSoapObject) throws Exception {
                KLog.w(listSoapObject);
                Log.i(TAG, "onSuccess: " + listSoapObject.toString());
                // ConstDefine.WebUrl is replaced with the parsed server info before the two
                // endpoint lookups start.
                ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(listSoapObject);
                getZmqServer();
                getMqttServer();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the stack trace is printed and no endpoint lookup or MQTT start
                // happens.
                throwable.printStackTrace();
            }
        });
    }

    public void getMqttServer() {
        RxHttpUtils.createApi(ApiService.class).getServerInfoBean("ZmqSend")
                .compose(Transformer.<List<ServerBean>>switchSchedulers())
                .subscribe(new DataObserver<List<ServerBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w("获取数据失败，请检查网络连接!" + errorMsg);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(List<ServerBean> serverBeanList) {
                        // If no entry comes back, the local MQTT client is not started; only the
                        // first entry is ever used.
                        if (serverBeanList == null || serverBeanList.isEmpty()) {
                            return;
                        }
                        ServerBean serverBean = serverBeanList.get(0);
                        MqttLocalContants.RECEIVE_SERVERURI = "tcp://" +
                                serverBean.getServerIP() +
                                ":" + serverBean.getServerPort();
                        KLog.w("Mqtt地址:" + MqttLocalContants.RECEIVE_SERVERURI);
                        MqttLocalClient.getInstance()
                                .start(mContext.getApplication(), new MqttLocalClient.MqttClientCallBack() {
                                    @Override
                                    public void addToHistory(String msg) {
                                        KLog.w(msg);
                                    }
                                });
                    }
                });
        // The Ali client starts right away, without waiting for the lookup above or depending on
        // its result.
        MqttAliClient.getInstance().start(mContext.getApplication(), new MqttAliClient.MqttClientCallBack() {
            @Override
            public void addToHistory(String msg) {
                KLog.w(msg);
            }
        });
    }

    public void getZmqServer() {
        RxHttpUtils.createApi(ApiService.class).getServerInfoBean("ZmqReceive")
                .compose(Transformer.<List<ServerBean>>switchSchedulers())
                .subscribe(new DataObserver<List<ServerBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w("获取数据失败，请检查网络连接!" + errorMsg);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(List<ServerBean> serverBeanList) {
                        if (serverBeanList == null || serverBeanList.isEmpty()) {
                            return;
                        }
                        ServerBean serverBean = serverBeanList.get(0);
                        // The flag and endpoint fields must be set before execute, because run()
                        // reads them as soon as it starts.
                        isReceiving = true;
                        zmqServer = serverBean.getServerIP();
                        zmqReceivePort = serverBean.getServerPort();
                        ThreadPoolUtil.execute(readRunnable);
                    }
                });
        // This request is independent of the one above, and the two may complete in either order;
        // it only records the port used by ZmqSend.
        RxHttpUtils.createApi(ApiService.class).getServerInfoBean("ZmqSend")
                .compose(Transformer.<List<ServerBean>>switchSchedulers())
                .subscribe(new DataObserver<List<ServerBean>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w("获取数据失败，请检查网络连接!" + errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<ServerBean> serverBeanList) {
                        if (serverBeanList == null || serverBeanList.isEmpty()) {
                            return;
                        }
                        ServerBean serverBean = serverBeanList.get(0);
                        ZmqSend.zmqSendPort = serverBean.getServerPort();
                    }
                });
    }

    /**
     * The read loop runs on a pool thread and relays each received message through sendMessage.
     */
    private class ReadRunnable implements Runnable {
        @Override
        public void run() {
            // The context (with one I/O thread) and the socket are created only on the first run.
            if (receiver == null) {
                context = ZMQ.context(1);
                receiver = context.socket(ZMQ.SUB);
            }
            try {
                System.out.println("开始连接：ReadRunnable" + " tcp://" + zmqServer + ":" + zmqReceivePort);
                // Starts the 5-second check cycle on the handler before connecting.
                mHandler.sendEmptyMessage(CHECK_KEEP_ALIVE);
                receiver.connect("tcp://" + zmqServer + ":" + zmqReceivePort);
                System.out.println("连接成功：ReadRunnable" + " tcp://" + zmqServer + ":" + zmqReceivePort);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A SUB socket delivers only messages whose first frame begins with a subscribed
            // prefix, so only these five topics reach the loop.
            receiver.subscribe("CE0000".getBytes());
            receiver.subscribe("RD0000".getBytes());
            receiver.subscribe("MT0000".getBytes());
            receiver.subscribe("HK0000".getBytes());
            receiver.subscribe("KA0000".getBytes());
            // recvStr blocks, so after stop() clears the flag the loop exits only once the next
            // topic/content pair has arrived.
            while (isReceiving) {
                // Each message arrives as a topic frame followed by a content frame
                String msgtype = receiver.recvStr();
                String msgcontend = receiver.recvStr();
                sendMessage(mContext, msgtype, msgcontend);
            }
            Log.e("HYL", "close recevier");
            // The socket is closed before the context is terminated, because ZMQ's term waits
            // until all sockets on the context are closed.
            receiver.close();
            context.term();
        }

        /**
         * Only clears the flag; the loop itself ends the thread and releases the socket.
         */
        private void stop() {
            isReceiving = false;
        }
    }

    /**
     * For example, topic "HK0000" with content X sends a broadcast with action "LiveNewMsg" and
     * extra class_work_info=X. Unknown topics are dropped.
     */
    public void sendMessage(Context context, String eventType, String message) {
        Log.i(TAG, "sendMessage: " + eventType + "-->" + message);
        if (eventType.equals("CE0000")) {
            Intent intent = new Intent();
            intent.setAction(ACTION_MESSAGE);
            intent.putExtra("manage_info", message);
            // Limits delivery to receivers inside this app's own package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (eventType.equals("RD0000")) {
            Intent intent = new Intent();
            intent.setAction(ACTION_MESSAGE);
            intent.putExtra("timetable_info", message);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (eventType.equals("MT0000")) {
            Intent intent = new Intent();
            intent.setAction(ACTION_MESSAGE);
            intent.putExtra("class_res_info", message);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (eventType.equals("HK0000")) {
            Intent intent = new Intent();
            intent.setAction(ACTION_MESSAGE);
            intent.putExtra("class_work_info", message);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (eventType.equals("KA0000")) {
            // Each heartbeat restarts a 10-second countdown. For example, heartbeats at 0 s and 8
            // s push KEEP_ALIVE_DIS to 18 s, unless another one arrives first.
            isKeepAlive = true;
            mHandler.removeMessages(KEEP_ALIVE_DIS);
            mHandler.sendEmptyMessageDelayed(KEEP_ALIVE_DIS, 10 * 1000);
        }
    }
}
