/*
 * Keeps one MQTT connection for the whole process and turns incoming messages into in-app
 * broadcasts. start must be called first, because it creates the Paho client and stores the
 * Application and status callback that every other method uses. It connects asynchronously with
 * automatic reconnect and clean sessions, then subscribes once the first connect succeeds and
 * again after each automatic reconnect. Each payload is parsed as JSON, and its MQTTType picks the
 * extra key for a broadcast with action LiveNewMsg. Status text, including every received message,
 * goes to the caller's MqttClientCallBack, and publishing happens only while connected.
 */
package com.zenreren.common.mqtt;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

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

public class MqttLocalClient {
    private final static String TAG = "MqttLocalClient";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MqttLocalClient instance;
    /**
     * Null until start runs and set back to null by a completed disconnect, so the next start
     * builds a fresh client and registers its callback again.
     */
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Reused across start calls; the credentials, reconnect flags and URIs are rewritten on each
     * call.
     */
    private MqttConnectOptions mqttConnectOptions;
    private Application mApplication;
    /**
     * Receives plain status lines about connecting, subscribing, connection loss and every message
     * that arrives.
     */
    public interface MqttClientCallBack{
        void addToHistory(String mainText);
    }
    /**
     * Replaced on every start call; the anonymous callbacks read this field when they fire, so
     * they report to the newest callback even if the client was built by an earlier start.
     */
    private MqttClientCallBack mqttClientCallBack=null;

    /**
     * Action of every routing broadcast; receivers tell message types apart by which extra key is
     * present.
     */
    private final static String ACTION_MESSAGE = "LiveNewMsg";

    private MqttLocalClient() {

    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized MqttLocalClient getInstance() {
        if (instance == null) {
            instance = new MqttLocalClient();
        }
        return instance;
    }
    public void start(Application application,MqttClientCallBack mqttClientCallBack) {
        mApplication = application;
        this.mqttClientCallBack = mqttClientCallBack;
        // The client and its connection-wide callback are built only when no client exists; later
        // calls keep both and only refresh the stored Application and callback.
        if (mqttAndroidClient == null) {
            mqttAndroidClient = new MqttAndroidClient(application, MqttLocalContants.RECEIVE_SERVERURI, MqttLocalContants.CLIENTID);
            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {

                    // reconnect is true only when the automatic reconnect set below brings the
                    // link back.
                    if (reconnect) {
                        MqttLocalClient.this.mqttClientCallBack.addToHistory( "Reconnected to : " + serverURI);
                        // Because Clean Session is true, we need to re-subscribe
                        subscribeToTopic();
                    } else {
                        MqttLocalClient.this.mqttClientCallBack.addToHistory( "Connected to: " + serverURI);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    MqttLocalClient.this.mqttClientCallBack.addToHistory( "The Connection was lost.");
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // The payload bytes are decoded with the platform default charset.
                    MqttLocalClient.this.mqttClientCallBack.addToHistory( "Incoming message: " + new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            });
        }
        if (mqttConnectOptions == null) {
            mqttConnectOptions = new MqttConnectOptions();
        }
        // Credentials are re-applied on every start, so changed values in MqttLocalContants take
        // effect on the next connect.
        mqttConnectOptions.setUserName(MqttLocalContants.USER_NAME);
        mqttConnectOptions.setPassword(MqttLocalContants.PASSWORD.toCharArray());
        Log.w("MqttLocalClient", "ali mqtt-->userName:" + MqttLocalContants.USER_NAME + ",pwd:******");

        // Automatic reconnect together with a clean session means the broker forgets
        // subscriptions, which is why connectComplete subscribes again after a reconnect.
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setServerURIs(new String[]{MqttLocalContants.RECEIVE_SERVERURI});

        // When already connected, only a warning is logged and no new connect is made, even though
        // the options above were updated.
        if (mqttAndroidClient.isConnected()){
            KLog.w("MqttLocalClient","请先断开MQTT" );
        }else{
            try {
                // Returns at once; the outcome arrives later in this listener, and no user context
                // is passed.
                mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        KLog.w("MqttLocalClient","MqttLocalClient 连接成功" );
                        // Up to 100 messages published while offline are held in memory only,
                        // because persistence is off, and once the buffer is full the oldest are
                        // not dropped to make room.
                        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                        disconnectedBufferOptions.setBufferEnabled(true);
                        disconnectedBufferOptions.setBufferSize(100);
                        disconnectedBufferOptions.setPersistBuffer(false);
                        disconnectedBufferOptions.setDeleteOldestMessages(false);
                        mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                        // The first subscription happens only after a successful connect, so the
                        // client is never asked to subscribe before it is connected.
                        subscribeToTopic();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        KLog.w("MqttLocalClient","MqttLocalClient 连接失败" );
                        MqttLocalClient.this.mqttClientCallBack.addToHistory("Failed to connect to: " + MqttLocalContants.RECEIVE_SERVERURI);
                    }
                });

            } catch (MqttException e) {
                // Exceptions thrown while starting the connect are only printed; the status
                // callback hears nothing in this case.
                e.printStackTrace();
            }
        }

    }

    /**
     * Both topics go into one subscribe call, index-aligned with mQos and with the listener array
     * built in subscribeToTopic, so the three arrays must keep the same length.
     */
    private String[] subscriptionTopic = {MqttLocalContants.SUBSCRIPTION_TOPIC,"onlineControlPlatform"};
    /**
     * publishMessage sends to both entries, while publishOneMessage sends only to the first.
     */
    private String[] publishTopic = {MqttLocalContants.PUBLISH_TOPIC,"onlineControlPlatform"};
    /**
     * When false, subscribeToTopic returns without touching the client.
     */
    private boolean subsCribe = true;
    /**
     * QoS 1 (at least once) for each topic, so a handler can see the same message more than once.
     */
    private int[] mQos = {1,1};

    /**
     * Makes two subscribe calls on the same topics: the first reports success or failure to the
     * status callback, and the second attaches the message listener that parses and routes
     * payloads.
     */
    public void subscribeToTopic() {
        if (!subsCribe) {
            return;
        }
        try {
            mqttAndroidClient.subscribe(subscriptionTopic, mQos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    KLog.w("MqttLocalClient", "mqtt订阅成功");
                    mqttClientCallBack.addToHistory( "Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    mqttClientCallBack.addToHistory( "Failed to subscribe");
                }
            });

            // One listener handles both topics; the topic does not affect routing, only the
            // MQTTType in the payload.
            IMqttMessageListener iMqttMessageListener = new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    KLog.i("Message: " + topic + " : " + new String(message.getPayload()));
                    mqttClientCallBack.addToHistory( "Message: " + topic + " : " + new String(message.getPayload()));
                    // 处理消息逻辑
                    String payload = new String(message.getPayload());
                    // The payload must be a JSON object with a string "MQTTType". Otherwise the
                    // message is logged and skipped.
                    String mqttType;
                    try {
                        JSONObject  resobj  = new  JSONObject(payload);
                        mqttType = resobj.getString("MQTTType");
                    } catch (JSONException e) {
                        KLog.w("MqttLocalClient", "mqtt message skipped: " + e.getMessage());
                        return;
                    }
                    // The full raw payload is forwarded, not the parsed object. For example,
                    // {"MQTTType":"RD0000"} leads to a LiveNewMsg broadcast with the extra
                    // timetable_info, while an unlisted type such as "XX0000" is only logged and
                    // sent to the history callback.
                    if ("CE0000".equals(mqttType)) {
                        Intent intentNoticeApkAction = new Intent();
                        intentNoticeApkAction.setAction(ACTION_MESSAGE);
                        intentNoticeApkAction.putExtra("manage_info", payload);
                        // Limiting the intent to this app's package keeps the broadcast from
                        // reaching receivers in other apps.
                        intentNoticeApkAction.setPackage(mApplication.getPackageName());
                        mApplication.sendBroadcast(intentNoticeApkAction);
                    }else if ("RD0000".equals(mqttType)) {
                        Intent intentNoticeApkAction = new Intent();
                        intentNoticeApkAction.setAction(ACTION_MESSAGE);
                        intentNoticeApkAction.putExtra("timetable_info",payload);
                        intentNoticeApkAction.setPackage(mApplication.getPackageName());
                        mApplication.sendBroadcast(intentNoticeApkAction);
                    } else if ("MT0000".equals(mqttType)) {
                        Intent intentNoticeApkAction = new Intent();
                        intentNoticeApkAction.setAction(ACTION_MESSAGE);
                        intentNoticeApkAction.putExtra("class_res_info",payload);
                        intentNoticeApkAction.setPackage(mApplication.getPackageName());
                        mApplication.sendBroadcast(intentNoticeApkAction);
                    } else if ("HK0000".equals(mqttType)) {
                        Intent intentNoticeApkAction = new Intent();
                        intentNoticeApkAction.setAction(ACTION_MESSAGE);
                        intentNoticeApkAction.putExtra("class_work_info",payload);
                        intentNoticeApkAction.setPackage(mApplication.getPackageName());
                        mApplication.sendBroadcast(intentNoticeApkAction);
                    } else if ("DD0000".equals(mqttType)) {
                        Intent intentNoticeApkAction = new Intent();
                        intentNoticeApkAction.setAction(ACTION_MESSAGE);
                        intentNoticeApkAction.putExtra("live_info",payload);
                        intentNoticeApkAction.setPackage(mApplication.getPackageName());
                        mApplication.sendBroadcast(intentNoticeApkAction);
                    } else if ("CT0000".equals(mqttType)){
                        Intent intentNoticeApkAction = new Intent();
                        intentNoticeApkAction.setAction(ACTION_MESSAGE);
                        intentNoticeApkAction.putExtra("class_comment_info",payload);
                        intentNoticeApkAction.setPackage(mApplication.getPackageName());
                        mApplication.sendBroadcast(intentNoticeApkAction);
                    }
                }
            };
            // One entry per topic in subscriptionTopic; both refer to the same listener.
            IMqttMessageListener[] mqttMessageListeners = {iMqttMessageListener,iMqttMessageListener};
            mqttAndroidClient.subscribe(subscriptionTopic, mQos, mqttMessageListeners);

        } catch (MqttException ex) {
            // Subscribe failures are only printed, and no retry is scheduled.
            System.err.println("Exception whilst subscribing");
            ex.printStackTrace();
        }
    }

    /**
     * Sends one message object to both publish topics. When there is no client or it is not
     * connected, the message is dropped silently instead of going to the offline buffer, and the
     * text is encoded with the platform default charset.
     */
    public void publishMessage( String message) {

        try {
            MqttMessage mMessage = new MqttMessage();
            mMessage.setPayload(message.getBytes());
            if (mqttAndroidClient != null&&mqttAndroidClient.isConnected()) {
                KLog.w("MqttLocalClient", "mqtt 发送-->"+message);
                mqttAndroidClient.publish(publishTopic[0], mMessage);
                mqttAndroidClient.publish(publishTopic[1], mMessage);
            }
        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Same as publishMessage but sends only to the first publish topic.
     */
    public void publishOneMessage( String message) {

        try {
            MqttMessage mMessage = new MqttMessage();
            mMessage.setPayload(message.getBytes());
            if (mqttAndroidClient != null&&mqttAndroidClient.isConnected()) {
                KLog.w("MqttLocalClient", "mqtt 发送-->"+message);
                mqttAndroidClient.publish(publishTopic[0], mMessage);
            }
        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless connected. The field is cleared, so a later start builds a new client
     * object.
     */
    public void disconnect(){
        if (mqttAndroidClient!=null&&mqttAndroidClient.isConnected()){
            try {
                // Both subscribed topics are removed before the client is torn down.
                mqttAndroidClient.unsubscribe(subscriptionTopic);
                mqttAndroidClient.close();
                mqttAndroidClient.disconnect();
                // Reached only when every call above succeeds; if one throws, the old client stays
                // in the field.
                mqttAndroidClient = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
}
