/*
 * Keeps one OkHttp WebSocket to the configured URL and forwards its events to a single CallBack.
 * connection stores the callback and calls connect, which opens a socket only when none is marked
 * connected. The listener from createListener then sets mWebsocket and isConnect, resets the retry
 * count on open, clears state on close, and calls reconnect when a failure message is non-empty
 * and not "Socket closed". disConnect sets the volatile stopped flag so that pending retries and
 * late opens are dropped, and connect clears it again.
 */
package com.zenreren.onlineclass.selfstudyclass.ws;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ConnectionManager {
    /**
     * Checked against connectNum with <=, so counts 0 through 10 allow 11 attempts without an open
     * before reconnect only logs.
     */
    private final static int MAX_NUM = 10;
    /**
     * Delay before each reconnect attempt, in milliseconds.
     */
    private final static int MILLIS = 5000;
    private ConnectionConfig mConfig;
    private WeakReference<Context> mContext;
    private boolean isConnect = false;
    private OkHttpClient mClient;
    private InetSocketAddress mAddress;
    private WebSocket mWebsocket;
    private Request request;
    private int connectNum = 0;
    public static final String BROADCAST_ACTION = "com.ij.minamanager";
    public static final String MESSAGE = "message";
    private CallBack mCallback;//连接状态回调
    /**
     * Volatile because connect and disConnect write it on the caller's thread, while onOpen and
     * retries coming from the listener read it on OkHttp's listener thread.
     */
    private volatile boolean stopped = false;


    public ConnectionManager(final ConnectionConfig configuration) {
        mConfig = configuration;
        mContext = new WeakReference<>(configuration.getContext());
        init();
    }

    private void init() {
        mClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS).build();
        // Built once from the config; every connect and reconnect reuses this request, so a
        // different URL needs a new manager.
        request = new Request.Builder().get().url(mConfig.getWsUrl()).build();
    }

    //重试次数最大设置为10次
    public void reconnect() {
        KLog.w("reconnect");
        if (connectNum <= MAX_NUM) {
            try {
                // Blocks the calling thread for 5 s; when called from onOpen or onFailure, that is
                // OkHttp's listener thread. stopped is checked after the sleep, so a disConnect
                // during the wait cancels the retry.
                Thread.sleep(MILLIS);
                if (stopped) {
                    return;
                }
                connect();
                // Incremented once connect returns, not when the attempt fails; onOpen resets it
                // to 0.
                connectNum++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.i("reconnect over 10,please check url or network");
        }
    }

    public boolean isConnect() {
        // Needs both a socket and the flag, because onFailure clears only the flag while onClosing
        // and onClosed clear both.
        return mWebsocket != null && isConnect;
    }

    public void connect() {
        stopped = false;
        if (isConnect()) {
            LogUtils.i("WebSocket 已经连接！");
            return;
        }
        try {
            // newWebSocket returns at once; the outcome arrives later through onOpen or onFailure.
            mWebsocket = mClient.newWebSocket(request, createListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connection(CallBack callBack) {
        this.mCallback = callBack;
        connect();
    }

    private WebSocketListener createListener() {
        return new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // A socket that finishes opening after disConnect is cancelled rather than kept.
                if (stopped) {
                    webSocket.cancel();
                    return;
                }
                LogUtils.w("连接成功-->");
                mWebsocket = webSocket;
                isConnect = response.code() == 101;
                connectNum = 0;
                if (!isConnect) {
                    reconnect();
                } else {
                    if (mCallback != null) {
                        mCallback.onOpen();
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (mCallback != null) {
                    mCallback.onMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                if (mCallback != null) {
                    mCallback.onByteString(bytes);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Both onClosing and onClosed forward to CallBack.onClosed, so a callback can see
                // it twice for one close.
                super.onClosing(webSocket, code, reason);
                LogUtils.w("onClosing-->" + reason);
                mWebsocket = null;
                isConnect = false;
                if (mCallback != null) {
                    mCallback.onClosed();
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtils.w("onClosed-->" + reason);

                mWebsocket = null;
                isConnect = false;
                if (mCallback != null) {
                    mCallback.onClosed();

                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                isConnect = false;
                LogUtils.w("连接失败..." + t.getMessage());
                if (mCallback != null) {
                    mCallback.onFailure();
                }
                // A null or empty message skips the retry, and so does exactly "Socket closed";
                // any other failure text leads to reconnect after mCallback.onFailure has run.
                if (!TextUtils.isEmpty(t.getMessage())) {
                    if (!t.getMessage().equals("Socket closed")) {
                        reconnect();
                    }
                }
            }
        };
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        stopped = true;
        if (mWebsocket != null) {
            mWebsocket.cancel();
            mWebsocket.close(1001, "客户端主动关闭连接");
        }
        // References are cleared and pending retries stop. A later connect() opens a new socket from the same request.
        mAddress = null;
        mContext = null;
        mWebsocket = null;
    }

    /**
     * 发送消息
     */
    public void sendMsg(String msg) {
        // Messages sent while there is no socket are dropped without a log.
        if (mWebsocket == null) {
            return;
        }
        // Empty text is skipped; send returns false when OkHttp will not queue the message, for
        // example once the socket has begun closing.
        if (!TextUtils.isEmpty(msg) && !mWebsocket.send(msg)) {
            KLog.w("发送失败-->" + msg);
        }
    }

    /**
     * These methods run on the thread OkHttp uses for listener events.
     */
    public interface CallBack {
        /**
         * 打开连接
         */
        void onOpen();

        void onMessage(String msg);

        void onByteString(ByteString byteString);

        /**
         * 关闭
         */
        void onClosed();

        /**
         * 失败
         */
        void onFailure();
    }
}
