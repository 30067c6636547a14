/*
 * Keeps a single MQTT client for the app that connects to one broker, subscribes to two topics and
 * turns each incoming JSON message into an in-app broadcast. start builds the client and options
 * and connects asynchronously. On success it sets an in-memory disconnect buffer and calls
 * subscribeToTopic, which is called again after each automatic reconnect because the session is
 * clean. Each message on either topic is reported to the MqttClientCallBack history, parsed for
 * its "MQTTType" and sent as a "LiveNewMsg" broadcast limited to this package, with the raw JSON
 * under one type-specific extra. The two publish methods send a string to one topic each, but only
 * while connected, and disconnect unsubscribes and drops the client so a later start builds a new
 * one.
 */
package com.zenreren.common.v5.mqtt;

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

public class MqttLocalClientV5 {
    private static final String TAG = "MqttLocalClient";

    /**
     * The broadcast action for all routed messages. Receivers tell message kinds apart by which
     * extra key is present, not by the action.
     */
    private static final String ACTION_MESSAGE = "LiveNewMsg";

    /**
     * getInstance is synchronized, so concurrent first calls still create a single instance.
     */
    private static MqttLocalClientV5 instance = null;


    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mqttConnectOptions;
    /**
     * Holds one QoS per entry of subscriptionTopic, in the same order. QoS 1 is at-least-once
     * delivery, so a receiver can see the same message more than once.
     */
    private int[] mQos = {1, 1};
    /**
     * Replaced on each start. The MQTT callbacks read this field when they fire, so events after a
     * second start go to the newest callback.
     */
    private MqttClientCallBack mqttClientCallBack = null;

    /**
     * Used for the package name and sendBroadcast in the message listeners. start sets it before
     * connecting, so it is in place before any message can arrive.
     */
    private Application mApplication;

    /**
     * Index 0 is used by publishMessageLiveCourseCloud and index 1 by publishMessage.
     */
    private String[] publishTopic = new String[]{"LiveCourseCloud", "onlineControlPlatform"};

    /**
     * When false, subscribeToTopic returns at once, for first connects and reconnects alike.
     */
    private boolean subsCribe = true;
    /**
     * The order matters: the listener at position i in the second subscribe serves topic i.
     * disconnect unsubscribes from this same array.
     */
    private String[] subscriptionTopic = new String[]{"LiveCourseCloud", "onlineControlPlatform"};


    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private MqttLocalClientV5() {
    }


    public static synchronized MqttLocalClientV5 getInstance() {
        if (instance == null) {
            instance = new MqttLocalClientV5();
        }

        return instance;
    }

    /**
     * The client is created on the first call and after a disconnect, the options only on the
     * first call. Later calls replace the application and the callback, and then reapply the
     * options. The callback is used without a null check in every MQTT callback, so it must not be
     * null.
     */
    public void start(Application application, MqttClientCallBack mqttClientCallBack) {

        mApplication = application;

        this.mqttClientCallBack = mqttClientCallBack;
        // A client built again after a disconnect takes the current server URI; the client ID
        // stays the same for the life of the process.
        if (mqttAndroidClient == null) {
            mqttAndroidClient = new MqttAndroidClient(application, MqttLocalContants.RECEIVE_SERVERURI, MqttLocalContants.CLIENTID);
            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {


                    if (reconnect) {
                        MqttLocalClientV5.this.mqttClientCallBack.addToHistory("Reconnected to : " + serverURI);
                        // Because Clean Session is true, we need to re-subscribe
                        subscribeToTopic();
                    } else {
                        MqttLocalClientV5.this.mqttClientCallBack.addToHistory("Connected to: " + serverURI);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    // Only logs the loss. Retrying is left to the automatic reconnect set on the
                    // options, which ends in connectComplete with reconnect true.
                    MqttLocalClientV5.this.mqttClientCallBack.addToHistory("The Connection was lost.");
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // Reports the raw payload to the history only. Routing into broadcasts is done
                    // by the per-topic listeners registered in subscribeToTopic.
                    MqttLocalClientV5.this.mqttClientCallBack.addToHistory("Incoming message: " + new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            });
        }

        // The same options object is reused, and every start overwrites its fields below.
        if (mqttConnectOptions == null) {
            mqttConnectOptions = new MqttConnectOptions();
        }

        String passwordStr = "password";
        String userName = "admin";
        // The user name and password are set on every call, and only the user name is logged.
        mqttConnectOptions.setUserName(userName);
        mqttConnectOptions.setPassword(passwordStr.toCharArray());

        Log.w(TAG, "ali mqtt-->userName:" + userName);

        // With automatic reconnect, the client retries after a loss without another start. A clean
        // session means the broker forgets the subscriptions, which is why connectComplete
        // subscribes again.
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(true);
        // The URI list given here is what connect uses. It has one entry, the same URI passed to
        // the client constructor.
        mqttConnectOptions.setServerURIs(new String[]{MqttLocalContants.RECEIVE_SERVERURI});

        // An already connected client keeps its live session. The updated options and callback
        // apply only from the next connect.
        if (mqttAndroidClient.isConnected()) {
            KLog.w(TAG, "请先断开MQTT");
            return;
        }


        try {
            // The result arrives later in the listener. The catch covers only errors thrown at
            // once by connect.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    KLog.w(TAG, "MqttLocalClient 连接成功");

                    // The buffer keeps up to 100 publishes made while disconnected, in memory
                    // only. Because deleteOldest is false, old messages are not dropped to make
                    // room when it is full. Both publish methods in this class skip sending while
                    // not connected.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    // First subscription after a fresh connect. Reconnects subscribe from
                    // connectComplete instead.
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    KLog.w(TAG, "MqttLocalClient 连接失败");
                    MqttLocalClientV5.this.mqttClientCallBack.addToHistory("Failed to connect to: " + MqttLocalContants.RECEIVE_SERVERURI);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after the first successful connect and after each automatic reconnect. It expects
     * mqttAndroidClient to be non-null, so start must have run first.
     */
    public void subscribeToTopic() {

        if (!subsCribe)
            return;

        try {
            // This first subscribe only reports success or failure to the history and registers no
            // message listeners. The second call subscribes to the same topics again, with a
            // listener for each.
            mqttAndroidClient.subscribe(subscriptionTopic, mQos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    KLog.w(TAG, "mqtt订阅成功");
                    mqttClientCallBack.addToHistory("Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    mqttClientCallBack.addToHistory("Failed to subscribe");
                }
            });


            // Each incoming message is rebroadcast locally under an extra key chosen by its MQTTType
            mqttAndroidClient.subscribe(subscriptionTopic, mQos, new IMqttMessageListener[]{
                    new IMqttMessageListener() {
                        // The first listener serves subscriptionTopic[0]. Each message is first
                        // logged and reported to the history, then routed.
                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            // The payload is turned into text with the platform default charset
                            // here, in the history line and for parsing, so all three texts match.
                            KLog.i("Message: " + topic + " : " + new String(message.getPayload()));
                            mqttClientCallBack.addToHistory("Message: " + topic + " : " + new String(message.getPayload()));

                            // The payload is decoded with the platform default charset and must be
                            // a JSON object with a string "MQTTType". If it is not, the message is
                            // logged and dropped before any broadcast is sent.
                            String messageStr = new String(message.getPayload());
                            String mqttType = mqttTypeOf(messageStr);
                            if (mqttType == null) {
                                return;
                            }


                            // The match is exact and case-sensitive. For example,
                            // {"MQTTType":"HK0000"} is broadcast with its full JSON under
                            // "class_work_info". A type that is in no branch is reported to the
                            // history but not broadcast.
                            if ("CE0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                // setPackage limits delivery to receivers in this app's own
                                // package.
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("manage_info", messageStr);
                                // Each branch builds a new Intent with exactly one extra, so a
                                // receiver gets one key per broadcast.
                                mApplication.sendBroadcast(intent);
                            } else if ("CES0000".equals(mqttType)) {

                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("manage_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("RD0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("timetable_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("MT0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_res_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("MTS000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_res_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("HK0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_work_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("DD0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("live_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("DD0001".equals(mqttType)) {

                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("online_class_manage", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("CT0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_comment_info", messageStr);
                                mApplication.sendBroadcast(intent);


                            } else if ("CTS000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_comment_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("ONLINECLASS_COURSE_NOTICE".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("notification_mqtt", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("LT0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("course_continuity", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("PJ0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("course_evaluate", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("PJS000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("course_evaluate_series", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("AT0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("activityAudit", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("TLS000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("jurisdiction_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("MSST66".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("self_study_message", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("PR0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("practical_training_message", messageStr);
                                mApplication.sendBroadcast(intent);
                            }
                        }
                    }, new IMqttMessageListener() {
                        // The second listener serves subscriptionTopic[1] and routes with the same
                        // type-to-extra table as the first. Any change to one chain has to be made
                        // in the other as well, or the two topics will behave differently.
                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            KLog.i("Message: " + topic + " : " + new String(message.getPayload()));
                            mqttClientCallBack.addToHistory("Message: " + topic + " : " + new String(message.getPayload()));

                            String messageStr = new String(message.getPayload());
                            String mqttType = mqttTypeOf(messageStr);
                            if (mqttType == null) {
                                return;
                            }


                            // The branches mirror the first listener's mapping one for one,
                            // including the same extra key for each type.
                            if ("CE0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("manage_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("CES0000".equals(mqttType)) {

                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("manage_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("RD0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("timetable_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("MT0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_res_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("MTS000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_res_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("HK0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_work_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("DD0000".equals(mqttType)) {


                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("live_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("DD0001".equals(mqttType)) {

                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("online_class_manage", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("CT0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_comment_info", messageStr);
                                mApplication.sendBroadcast(intent);


                            } else if ("CTS000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("class_comment_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("ONLINECLASS_COURSE_NOTICE".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("notification_mqtt", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("LT0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("course_continuity", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("PJ0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("course_evaluate", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("PJS000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("course_evaluate_series", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("AT0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("activityAudit", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("TLS000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("jurisdiction_series_info", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("MSST66".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("self_study_message", messageStr);
                                mApplication.sendBroadcast(intent);
                            } else if ("PR0000".equals(mqttType)) {
                                Intent intent = new Intent();
                                intent.setAction(ACTION_MESSAGE);
                                intent.setPackage(mApplication.getPackageName());
                                intent.putExtra("practical_training_message", messageStr);
                                mApplication.sendBroadcast(intent);
                            }
                        }
                    }
            });

        } catch (MqttException ex) {
            // Only errors thrown at once by either subscribe call land here. Later failures of the
            // first call go to its onFailure, and the second call has no failure listener.
            System.err.println("Exception whilst subscribing");
            ex.printStackTrace();
        }
    }

    /**
     * Sends to publishTopic[1] with the default MqttMessage settings of Paho, which are QoS 1 and
     * not retained. The bytes come from the platform default charset. When the client is null or
     * not connected, nothing is sent and nothing is buffered.
     */
    public void publishMessage(String content) {

        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(content.getBytes());
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                KLog.w(TAG, "mqtt 发送-->" + content);
                mqttAndroidClient.publish(publishTopic[1], message);
            }

        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Same as publishMessage but to publishTopic[0]. It is a no-op when the client is missing or
     * disconnected.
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
     * The "MQTTType" of a JSON message, or null (logged) when the message is not a JSON object
     * with that string.
     */
    private static String mqttTypeOf(String messageStr) {
        try {
            return new JSONObject(messageStr).getString("MQTTType");
        } catch (JSONException e) {
            KLog.w(TAG, "mqtt message ignored: " + e.getMessage());
            return null;
        }
    }

    /**
     * Acts only while connected. The service drops the client's handle on disconnect, so the
     * field is cleared and a later start builds a new client object.
     */
    public void disconnect() {
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            try {
                // Unsubscribes from the same array used in subscribeToTopic, so the broker stops
                // sending both topics.
                mqttAndroidClient.unsubscribe(subscriptionTopic);
                mqttAndroidClient.close();
                mqttAndroidClient.disconnect();
                // The field is cleared only if unsubscribe, close and disconnect all return
                // without an exception. If one throws, the old client stays in the field.
                mqttAndroidClient = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Receives plain text status lines: connected, reconnected, lost, the subscribe outcome and
     * every incoming message. Each MQTT callback here calls it without a null check.
     */
    public interface MqttClientCallBack {
        void addToHistory(String mainText);
    }
}
