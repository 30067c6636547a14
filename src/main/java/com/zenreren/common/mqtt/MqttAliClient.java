/*
 * Keeps one Paho Android client for the whole process; the first start builds it and later calls
 * reuse it. start stores the history callback, checks the configuration, then connects
 * asynchronously with automatic reconnect. Every completed connection, first or reconnected,
 * subscribes to the command topic. publishMessage and disconnect act only while the client reports
 * a connection. All status text goes through history to whichever callback start received last.
 */
package com.zenreren.common.mqtt;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Process-wide client of the cloud (Aliyun) MQTT instance, used on the external network to pass
 * live-class commands on the "LiveCourseCloud" topic. It signs in the Aliyun way: client id
 * GROUP_ID@@@CLIENTID, user "Signature|accessKey|instanceId", password the HMAC-SHA1 of the client
 * id with the secret key. It connects only when the access key and secret key are
 * configured in {@link MqttLocalContants}; otherwise start reports that and nothing is sent.
 */
public class MqttAliClient {
    private static final String TAG = "MqttAliClient";

    private static MqttAliClient instance;

    private MqttAndroidClient mqttAndroidClient;
    private MqttClientCallBack mqttClientCallBack;

    private MqttAliClient() {
    }

    /**
     * Lazy singleton; synchronized so that two threads calling it for the first time cannot each
     * build an instance.
     */
    public static synchronized MqttAliClient getInstance() {
        if (instance == null) {
            instance = new MqttAliClient();
        }
        return instance;
    }

    public static boolean isConfigured() {
        return !TextUtils.isEmpty(MqttLocalContants.ACCESSKEY)
                && !TextUtils.isEmpty(MqttLocalContants.SECRECT_KEY)
                && !TextUtils.isEmpty(MqttLocalContants.SEND_SERVERURI);
    }

    public void start(Application application, MqttClientCallBack callBack) {
        // Stored before the configuration check so that even the not-configured notice reaches
        // this callback; a later start replaces it for all further history lines.
        this.mqttClientCallBack = callBack;
        if (!isConfigured()) {
            history("Aliyun MQTT is not configured");
            return;
        }
        String clientId = MqttLocalContants.GROUP_ID + "@@@" + MqttLocalContants.CLIENTID;
        // Built only once: a second start keeps the first client, with its server URI and the
        // Application it was given, and only tries to connect again.
        if (mqttAndroidClient == null) {
            mqttAndroidClient = new MqttAndroidClient(application, MqttLocalContants.SEND_SERVERURI, clientId);
            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    history((reconnect ? "Reconnected to: " : "Connected to: ") + serverURI);
                    // Subscribing here rather than in the connect success listener also covers
                    // automatic reconnects. With a clean session the server keeps no
                    // subscriptions, so each new connection must subscribe again.
                    subscribeToTopic();
                }

                @Override
                public void connectionLost(Throwable cause) {
                    history("The Connection was lost.");
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Incoming payloads are only passed to the history callback; nothing else acts
                    // on them.
                    history("Incoming message: " + new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
        }
        // When already connected, a repeated start neither reconnects nor changes the options.
        if (mqttAndroidClient.isConnected()) {
            return;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setCleanSession(true);
        options.setUserName("Signature|" + MqttLocalContants.ACCESSKEY + "|" + MqttLocalContants.INSTANCE_ID);
        try {
            // The signature is trimmed before it is used as the password. Any exception from
            // signing or from starting the connect lands in the catch below as a history line.
            options.setPassword(MqttLocalContants.macSignature(clientId, MqttLocalContants.SECRECT_KEY).trim().toCharArray());
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.w(TAG, "MqttAliClient connected");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    history("Failed to connect to: " + MqttLocalContants.SEND_SERVERURI);
                }
            });
        } catch (Exception e) {
            history("Failed to connect: " + e.getMessage());
        }
    }

    private void subscribeToTopic() {
        try {
            // QoS 1 means the broker delivers each command at least once, so a command may arrive
            // twice.
            mqttAndroidClient.subscribe(MqttLocalContants.SUBSCRIPTION_TOPIC, 1);
        } catch (MqttException e) {
            history("Failed to subscribe");
        }
    }

    /** Publishes on the "LiveCourseCloud" topic; dropped while not connected. */
    public void publishMessage(String content) {
        // Messages are dropped, not queued: anything sent before the connection completes, or
        // while a reconnect is under way, is not kept for later.
        if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
            Log.w(TAG, "not connected, message dropped");
            return;
        }
        try {
            MqttMessage message = new MqttMessage(content.getBytes());
            mqttAndroidClient.publish(MqttLocalContants.PUBLISH_TOPIC, message);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            try {
                // Unsubscribe comes before disconnect; if either throws, the rest is skipped and
                // the error is only printed.
                mqttAndroidClient.unsubscribe(MqttLocalContants.SUBSCRIPTION_TOPIC);
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    private void history(String text) {
        if (mqttClientCallBack != null) {
            mqttClientCallBack.addToHistory(text);
        }
    }

    public interface MqttClientCallBack {
        void addToHistory(String mainText);
    }
}
