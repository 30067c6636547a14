/*
 * Keeps one process-wide MQTT client that connects to a fixed broker with a username and password,
 * subscribes to two topics, and turns incoming JSON messages into broadcasts inside this app; it
 * can also publish to either topic. start builds the Paho client and options, connects
 * asynchronously, and on success sets an offline publish buffer and calls subscribeToTopic;
 * automatic reconnects subscribe again through connectComplete. Status text from every listener
 * goes to the MqttClientCallBack passed to start, so start must come before subscribeToTopic.
 * Publishing does nothing until a connection exists, and a successful disconnect drops the client
 * so the next start builds a new one.
 */
package com.zenreren.common.v522.mqtt;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zenreren.common.mqtt.MqttLocalContants;
import com.socks.library.KLog;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttLocalClientV522 {
    private static final String TAG = "MqttLocalClient";

    /**
     * Null until start builds it, and null again after a successful disconnect; every connect,
     * subscribe and publish goes through it.
     */
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Created once and kept; start rewrites its credentials, reconnect, session and server
     * settings on each call.
     */
    private MqttConnectOptions mqttConnectOptions;
    /**
     * One QoS level per entry of subscriptionTopic, matched by index, so both arrays must keep the
     * same length.
     */
    private int[] mQos = {1, 1};

    /**
     * Created lazily by getInstance and never reset, so the client, options and callback live for
     * the whole process.
     */
    private static MqttLocalClientV522 instance = null;
    /**
     * Set by start and used to send the broadcasts built from incoming messages and to limit them
     * to this app's package.
     */
    private Application mApplication;
    private MqttClientCallBack mqttClientCallBack = null;

    /**
     * Index 0 is used by publishMessageLiveCourseCloud and index 1 by publishMessage.
     */
    private String[] publishTopic = {"LiveCourseCloud", "onlineControlPlatform"};
    /**
     * subscribeToTopic does nothing while this is false; it starts as true.
     */
    private boolean subsCribe = true;
    /**
     * Subscribed as one batch, both topics with the same message listener; disconnect unsubscribes
     * the same list.
     */
    private String[] subscriptionTopic = {"LiveCourseCloud", "onlineControlPlatform"};


    /**
     * Action of every broadcast sent from the message listener; receivers tell message kinds apart
     * by the extra key, not by the action.
     */
    private static final String ACTION_MESSAGE = "LiveNewMsg";

    private MqttLocalClientV522() {
    }

    /**
     * The check and the creation run under the class lock, so concurrent first calls get the same
     * object; the inner block takes a lock the thread already holds and adds nothing.
     */
    public static MqttLocalClientV522 getInstance() {
        synchronized (MqttLocalClientV522.class) {
            synchronized (MqttLocalClientV522.class) {
                if (instance == null) {
                    instance = new MqttLocalClientV522();
                }
            }
        }
        return instance;
    }




    /**
     * The client is built on the first call and after a disconnect; options are reused. The
     * callback is replaced on every call and must not be null, because every listener below calls
     * it without a check.
     */
    public void start(Application application, MqttClientCallBack clientCallBack) {
        this.mApplication = application;
        this.mqttClientCallBack = clientCallBack;

        // The Paho callback below reads the mqttClientCallBack field when it fires, so it always
        // uses the callback from the latest start, not the one present when the client was built.
        if (mqttAndroidClient == null) {
            mqttAndroidClient = new MqttAndroidClient(application, MqttLocalContants.RECEIVE_SERVERURI, MqttLocalContants.CLIENTID);

            // Reports connection state, and any message the client hands to it, to the history
            // callback; it never broadcasts.
            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // True after an automatic reconnect, which the options below enable.
                    if (reconnect) {
                        mqttClientCallBack.addToHistory("Reconnected to : " + serverURI);
                        // Because Clean Session is true, we need to re-subscribe
                        subscribeToTopic();
                    } else {
                        mqttClientCallBack.addToHistory("Connected to: " + serverURI);
                    }
                }

                @Override
                public void connectionLost(Throwable throwable) {
                    mqttClientCallBack.addToHistory("The Connection was lost.");
                }

                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                    // Decodes the payload with the platform default charset; unlike the topic
                    // listener, nothing is parsed or broadcast here.
                    mqttClientCallBack.addToHistory("Incoming message: " + new String(mqttMessage.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

                }
            });
        }

        if (mqttConnectOptions == null) {
            mqttConnectOptions = new MqttConnectOptions();
        }

        // Credentials are set on every start, even when the client is already connected and the
        // call returns below.
        mqttConnectOptions.setUserName("admin");
        mqttConnectOptions.setPassword("password".toCharArray());

        Log.w(TAG,  "ali mqtt-->userName:" + "admin" + ",pwd:" + "******");
        // Paho then reconnects by itself after a lost connection and reports it through
        // connectComplete with reconnect true.
        mqttConnectOptions.setAutomaticReconnect(true);
        // With a clean session the broker forgets subscriptions on each new connection, which is
        // why both the connect success path and connectComplete subscribe again.
        mqttConnectOptions.setCleanSession(true);//设置为临时设置
        mqttConnectOptions.setServerURIs(new String[]{MqttLocalContants.RECEIVE_SERVERURI});
        // A start while already connected stops here: no new connect happens, but the callback,
        // application and options above have already been replaced.
        if (mqttAndroidClient.isConnected()) {
            KLog.w(TAG, "请先断开MQTT");
            return;
        }
        try {
            // connect returns at once; the outcome arrives later in one of the two listener
            // methods.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    KLog.w(TAG,"MqttLocalClient 连接成功");
                    // While disconnected, up to 100 published messages are held in memory only;
                    // with oldest-deletion off, Paho rejects further publishes once the buffer is
                    // full.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    // Subscribing waits until the broker has accepted the connection.
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    KLog.w(TAG,"MqttLocalClient 连接失败");
                    mqttClientCallBack.addToHistory("Failed to connect to: " + MqttLocalContants.RECEIVE_SERVERURI);
                }
            });
        } catch (MqttException e) {
            // Errors thrown synchronously by connect are only printed; unlike onFailure, they
            // never reach the history callback.
            e.printStackTrace();
        }
    }

    /**
     * Must run after start has built the client, or the subscribe call throws a
     * NullPointerException. It subscribes the topic list twice: first with an action listener that
     * reports success or failure, then with a message listener per topic that parses and
     * broadcasts messages.
     */
    public void subscribeToTopic() {

        if (subsCribe) {
            try {
                // Asynchronous; only the outcome of this first request is reported to the history
                // callback.
                mqttAndroidClient.subscribe(subscriptionTopic, mQos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        KLog.w(TAG,"mqtt订阅成功");
                        mqttClientCallBack.addToHistory("Subscribed!");
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        mqttClientCallBack.addToHistory("Failed to subscribe");
                    }
                });

                // One listener serves both topics, so the topic does not change how a message is
                // handled; only its MQTTType does.
                IMqttMessageListener iMqttMessageListener = new IMqttMessageListener() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                        KLog.w("Mqtt Message: " + topic + " : " + new String(message.getPayload()));
                        mqttClientCallBack.addToHistory("Message: " + topic + " : " + new String(message.getPayload()));
                        // The raw text, not the parsed object, is what every broadcast carries.
                        String strContent = new String(message.getPayload());
                        // The payload must be JSON with a string field "MQTTType". Otherwise the
                        // message is ignored and nothing is broadcast.
                        String messageType;
                        try {
                            messageType = new JSONObject(strContent).getString("MQTTType");
                        } catch (JSONException e) {
                            KLog.w(TAG, "mqtt message ignored: " + e.getMessage());
                            return;
                        }

                        // Each known type sends the same broadcast and differs only in the extra
                        // key. For example, the payload {"MQTTType":"RD0000"} becomes an intent
                        // with action LiveNewMsg whose extra timetable_info holds that whole JSON
                        // text; setPackage keeps the broadcast inside this app.
                        if ("CE0000".equals(messageType)) { //考号信息更新
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("manage_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("CES0000".equals(messageType)) { //考号信息批量更新
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("manage_series_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("RD0000".equals(messageType)) {//作息时间
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("timetable_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("MT0000".equals(messageType)) {//班级资源信息更新（单个）
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("class_res_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("MTS000".equals(messageType)) {//班级资源信息批量更新
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("class_res_series_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("HK0000".equals(messageType)) {//班级练习信息更新（单个）
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("class_work_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("DD0000".equals(messageType)) {//直播信息更新
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("live_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("DD0001".equals(messageType)) {//直播管理平台在线课堂推送
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("online_class_manage", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("CT0000".equals(messageType)) {//班级点评信息更新
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("class_comment_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("CTS000".equals(messageType)) {//班级点评信息批量更新
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("class_comment_series_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("ONLINECLASS_COURSE_NOTICE".equals(messageType)) {
                            //MQTT信息，直接透传
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("notification_mqtt", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);
                        } else if ("LT0000".equals(messageType)) {//推送延堂，查堂课程信息
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("course_continuity", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);
                        } else if ("PJ0000".equals(messageType)) {//推送评教信息
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("course_evaluate", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("PJS000".equals(messageType)) {//推送评教信息
                            // Same as the PJ0000 branch except for the key course_evaluate_series.
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("course_evaluate_series", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("AT0000".equals(messageType)) {//推送活动审批
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("activityAudit", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);

                        } else if ("TLS000".equals(messageType)) {//领导权限变更
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("jurisdiction_series_info", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);
                        } else if ("MSST66".equals(messageType)) {//自学信息推送
                            Intent i = new Intent();
                            i.setAction(ACTION_MESSAGE);
                            i.putExtra("self_study_message", strContent);
                            i.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(i);
                        }
                    }
                };

                // Paho needs one listener per topic in the array, so the same listener is listed
                // once for each of the two entries in subscriptionTopic.
                mqttAndroidClient.subscribe(subscriptionTopic, mQos, new IMqttMessageListener[]{iMqttMessageListener, iMqttMessageListener});

            } catch (MqttException m) {
                // Only synchronous errors land here and are printed; the history callback hears
                // only of the asynchronous failure above.
                System.err.println("Exception whilst subscribing");
                m.printStackTrace();
            }
        }
    }

    /**
     * Publishes to publishTopic[1] only while connected; otherwise the message is dropped without
     * notice. A null content throws before any check.
     */
    public void publishMessage(String content) {
        try {
            MqttMessage message = new MqttMessage();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            message.setPayload(content.getBytes());
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                KLog.w(TAG, "mqtt 发送-->" + content);
                // Sent with the MqttMessage defaults: QoS 1, not retained.
                mqttAndroidClient.publish(publishTopic[1], message);
            }
        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Same checks and behaviour as publishMessage, but sends to publishTopic[0]; a null content
     * throws, and nothing is sent unless connected.
     */
    public void publishMessageLiveCourseCloud(String content) {
        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(content.getBytes());
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                KLog.w(TAG, "mqtt 发送-->" + content);
                mqttAndroidClient.publish(publishTopic[0], message);
            }
        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Acts only on a connected client; if the client exists but is not connected, it is kept, and
     * the next start reuses it.
     */
    public void disconnect() {
        if (null != mqttAndroidClient) {
            if(mqttAndroidClient.isConnected()) {
                try {
                    mqttAndroidClient.unsubscribe(subscriptionTopic);
                    mqttAndroidClient.close();
                    mqttAndroidClient.disconnect();
                    // Nulling the client makes the next start build a new one with a new Paho
                    // callback; if an earlier call throws, this step is skipped and the old client
                    // stays.
                    mqttAndroidClient = null;

                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the status text built by every connection, subscription and message listener in
     * this class.
     */
    public interface MqttClientCallBack {
        void addToHistory(String mainText);
    }


}
