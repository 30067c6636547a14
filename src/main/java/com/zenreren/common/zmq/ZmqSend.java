package com.zenreren.common.zmq;

import android.util.Log;

import org.zeromq.ZMQ;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publishes messages on the ZMQ server found by ZmqReceive (its address, this port). Messages go out
 * one after another on a sender thread, in the order given (a "stop" before the next "start"); the PUB
 * socket is opened on first use.
 */
public class ZmqSend {
    private static final String TAG = "ZmqSend";

    /** Set by ZmqReceive from the "ZmqSend" server entry. */
    public static String zmqSendPort;

    private static ZmqSend instance;

    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private ZMQ.Context context;
    private ZMQ.Socket sender;
    private String connectedAddress;

    private ZmqSend() {
    }

    public static synchronized ZmqSend getInstance() {
        if (instance == null) {
            instance = new ZmqSend();
        }
        return instance;
    }

    /** Sends msg; nothing is sent while the server address or port is unknown. */
    public void clientSendMsg(final String msg) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                send(msg);
            }
        });
    }

    private synchronized void send(String msg) {
        if (ZmqReceive.zmqServer == null || zmqSendPort == null) {
            Log.w(TAG, "ZMQ send address unknown, message dropped");
            return;
        }
        String address = "tcp://" + ZmqReceive.zmqServer + ":" + zmqSendPort;
        try {
            if (sender == null || !address.equals(connectedAddress)) {
                if (sender != null) {
                    sender.close();
                }
                if (context == null) {
                    context = ZMQ.context(1);
                }
                sender = context.socket(ZMQ.PUB);
                sender.connect(address);
                connectedAddress = address;
                // PUB drops what it sends before the server's subscription has come over the new
                // connection (ZMQ's slow joiner): give it a moment before the first message
                Thread.sleep(500);
            }
            sender.send(msg);
        } catch (Exception e) {
            Log.w(TAG, "ZMQ send failed: " + e);
        }
    }
}
