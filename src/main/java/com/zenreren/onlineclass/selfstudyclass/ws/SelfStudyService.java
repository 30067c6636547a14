/*
 * Bound Android service that runs the self-study chat protocol over a static ConnectionManager
 * created in onCreate. A client binds, gets the instance through MyBinder, and calls setCallback,
 * which installs the UI Callback and also starts the connection. Once the socket opens, the
 * service sends an authorization request. A RESULT_SEND push then starts a heartbeat every 7 s
 * through mHandler and asks for the group session, and later pushes are parsed with Gson and
 * routed to Callback by PushType. Send methods build payloads with RequestHelper and write them
 * through the same manager, some after a short delay.
 */
package com.zenreren.onlineclass.selfstudyclass.ws;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFile;
import com.zenreren.onlineclass.selfstudyclass.constant.PushType;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.request.RequestHelper;
import com.zenreren.onlineclass.selfstudyclass.response.MsgAckResponse;
import com.zenreren.onlineclass.selfstudyclass.response.MsgListResponse;
import com.zenreren.onlineclass.selfstudyclass.response.RecentHistoryResponse;
import com.zenreren.onlineclass.selfstudyclass.response.Response;
import com.zenreren.onlineclass.selfstudyclass.response.SessionResponse;
import com.zenreren.onlineclass.selfstudyclass.response.WithdrawResponse;

import java.util.List;

import okio.ByteString;

public class SelfStudyService extends Service {
    public static final String action = "MinaService";
    private Callback mCallback;
    private static final int MESSAGE_SEND_BREAK = 1;
    /**
     * Static so that sendMessageByGroup can send without a bound instance; each onCreate replaces
     * it and onDestroy sets it to null, which the delayed senders check before sending.
     */
    private static ConnectionManager connectionManager;
    /**
     * Bound to the looper of the thread that constructs the service, which Android does on the
     * main thread. Heartbeats are therefore sent from there, even when the first sendBreak comes
     * from a socket callback.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SEND_BREAK) {
                sendBreak();
            }
        }
    };

    public void sendWithDrawSuccess(String msgId) {
        String withDrawSuccess = RequestHelper.getWithDrawSuccess(msgId);
        // Like the other direct senders, this uses connectionManager without a check, so it must
        // only be called between onCreate and onDestroy.
        connectionManager.sendMsg(withDrawSuccess);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
        // The connection starts here, not in onCreate, so nothing is sent or received until a
        // client sets a callback. Calling this again replaces the manager's callback and calls
        // connect, which does nothing while already connected.
        connectionManager.connection(new ConnectionManager.CallBack() {
            @Override
            public void onOpen() {
                // This is the first message after every open, including opens that come from
                // reconnect.
                String request = RequestHelper.getSendAuthorization();
                connectionManager.sendMsg(request);
            }

            @Override
            public void onMessage(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    JsonParser jsonParser = new JsonParser();
                    //将json字符串封装成JsonElement对象并转换成JsonObject
                    JsonElement jsonElement = jsonParser.parse(msg);
                    // Each text frame is expected to be a JSON object with an integer StatusCode;
                    // PushType is read only when StatusCode is 200.
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    int statusCode = jsonObject.get("StatusCode").getAsInt();
                    if (statusCode == 200) {
                        int pushType = jsonObject.get("PushType").getAsInt();
                        // Heartbeat replies are not logged; every other 200 push is.
                        if (pushType != PushType.SEND_BREAD_RESPONSE) {
                            LogUtils.w("onMessage-->" + msg);
                        }
                        if (pushType == PushType.RESULT_SEND) {//登录成功
                            // Login success starts the heartbeat chain and requests the session;
                            // each sendBreak queues the next heartbeat 7000 ms later.
                            sendBreak();
                            sendGetSession();

                        } else if (pushType == PushType.SEND_BREAD_RESPONSE) {//心跳

                        } else if (pushType == 1201) {//收到组session
                            // The session id and newest message id are written to static
                            // SelfStudyConstants fields before the callback check, so they update
                            // even when no callback is set.
                            LogUtils.w("收到组session");
                            Response<SessionResponse> response = new Gson().fromJson(msg, new TypeToken<Response<SessionResponse>>() {
                            }.getType());
                            SessionResponse sessionResponse = response.getData();
                            SelfStudyConstants.SESSION_ID = sessionResponse.getSessionID();
                            SelfStudyConstants.NEW_MESSAGE_ID = sessionResponse.getNewestMsgID();
                            LogUtils.w("组session--》" + SelfStudyConstants.SESSION_ID);
                            if (mCallback != null) {
                                mCallback.onReceiveSession();
                            }
                        } else if (pushType == PushType.SEND_RECENT_HISTORY_MESSAGE_INIT) {
                            LogUtils.w("收到历史");
                            // In this and the following branches, the Gson parse happens only when
                            // a callback is set, so pushes that arrive without one are dropped.
                            if (mCallback != null) {
                                // Response and MsgListResponse are generic, so the TypeToken
                                // carries the full nested type that Gson needs to build the list
                                // elements as RecentHistoryResponse.
                                Response<MsgListResponse<List<RecentHistoryResponse>>> response = new Gson().fromJson(msg, new TypeToken<Response<MsgListResponse<List<RecentHistoryResponse>>>>() {
                                }.getType());
                                MsgListResponse<List<RecentHistoryResponse>> msgListResponse = response.getData();
                                List<RecentHistoryResponse> recentHistoryResponses = msgListResponse.getMsgList();
                                mCallback.onRecentHistory(recentHistoryResponses);
                            }
                        } else if (pushType == PushType.SEND_TEACHER_HISTORY_MESSAGE) {
                            LogUtils.w("收到老师历史");
                            if (mCallback != null) {
                                Response<MsgListResponse<List<RecentHistoryResponse>>> response = new Gson().fromJson(msg, new TypeToken<Response<MsgListResponse<List<RecentHistoryResponse>>>>() {
                                }.getType());
                                MsgListResponse<List<RecentHistoryResponse>> msgListResponse = response.getData();
                                List<RecentHistoryResponse> recentHistoryResponses = msgListResponse.getMsgList();
                                mCallback.onTeacherHistory(recentHistoryResponses);
                            }
                        } else if (pushType == PushType.SEND_ACK_ARRIVED) {//消息发送到达
                            LogUtils.w("消息发送到达");
                            if (mCallback != null) {
                                Response<MsgAckResponse> response = new Gson().fromJson(msg, new TypeToken<Response<MsgAckResponse>>() {
                                }.getType());
                                MsgAckResponse msgAckResponse = response.getData();
                                mCallback.onMessageAck(msgAckResponse);
                            }
                        } else if (pushType == PushType.SEND_GROUP_MESSAGE) {
                            LogUtils.w("发送群消息-->" + msg);
                            if (mCallback != null) {
                                Response<RecentHistoryResponse> response = new Gson().fromJson(msg, new TypeToken<Response<RecentHistoryResponse>>() {
                                }.getType());
                                RecentHistoryResponse recentHistoryResponse = response.getData();
                                mCallback.onMessageGroupReceive(recentHistoryResponse);
                            }
                        } else if (pushType == PushType.SEND_RECALL_MESSAGE) {//撤回消息
                            LogUtils.w("发送撤回消息-->" + msg);
                            if (mCallback != null) {
                                Response<RecentHistoryResponse> response = new Gson().fromJson(msg, new TypeToken<Response<RecentHistoryResponse>>() {
                                }.getType());
                                RecentHistoryResponse recentHistoryResponse = response.getData();
                                mCallback.onMessageGroupRecall(recentHistoryResponse);
                            }
                        } else if (pushType == PushType.SEND_RECENT_HISTORY_MESSAGE_ALL) {
                            LogUtils.w("查询历史记录-->" + msg);
                            if (mCallback != null) {
                                Response<MsgListResponse<List<RecentHistoryResponse>>> response = new Gson().fromJson(msg, new TypeToken<Response<MsgListResponse<List<RecentHistoryResponse>>>>() {
                                }.getType());
                                MsgListResponse<List<RecentHistoryResponse>> msgListResponse = response.getData();
                                List<RecentHistoryResponse> recentHistoryResponses = msgListResponse.getMsgList();
                                mCallback.onSelectHistory(recentHistoryResponses);
                            }
                        } else if (pushType == PushType.SEND_ACK_RECALL_SUCCESS) {//撤回成功 收到广播
                            LogUtils.w("撤回成功消息-->" + msg);
                            if (mCallback != null) {
                                Response<WithdrawResponse> response = new Gson().fromJson(msg, new TypeToken<Response<WithdrawResponse>>() {
                                }.getType());
                                WithdrawResponse withdrawResponse = response.getData();
                                mCallback.onWidthDraw(withdrawResponse);
                            }
                        }
                    } else if (statusCode == 400) {
                        // Error statuses are only logged; any status other than 200, 400, 401 and
                        // 500 is ignored.
                        LogUtils.e("参数不合法");
                    } else if (statusCode == 500) {
                        LogUtils.e("服务器处理异常");
                    } else if (statusCode == 401) {
                        LogUtils.e("未认证的请求");
                    }
                }
            }

            // Binary frames, closes and failures are ignored here; reconnection is left to
            // ConnectionManager.
            @Override
            public void onByteString(ByteString bytes) {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ConnectionManager reads only the context and the WebSocket URL from this config and sets
        // its own 10 s timeouts.
        ConnectionConfig configuration = new ConnectionConfig.Builder(getApplicationContext())
                .setWsUrl(SelfStudyConstants.WEBSOCKET_URL)
                .setReadBuilder(1024 * 10)
                .setConnectionTimeout(10 * 1000)
                .builder();
        connectionManager = new ConnectionManager(configuration);
    }

    /**
     * 获取老师历史
     */
    public void sendGetTeacherHistoryMessage(boolean newest, String msgId) {
        String request = RequestHelper.getTeacherHistoryMessage(newest, msgId);
        connectionManager.sendMsg(request);
    }

    /**
     * 获取最近历史
     */
    public void sendGetRecentHistoryMessage() {
        String request = RequestHelper.getRecentHistoryMessage();
        connectionManager.sendMsg(request);
    }

    /**
     * 发送文本消息
     *
     * @param text 文本内容
     */
    public String[] sendTextMessage(String text) {
        // Index 0 is the payload, sent after 200 ms; the whole array is returned to the caller at
        // once, before the send.
        String[] request = RequestHelper.getSendMessage(text);
        String msg = request[0];
        // new Handler() takes the calling thread's looper, so this must run on a thread with a
        // Looper or the constructor throws; the null check covers an onDestroy during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionManager != null) {
                    connectionManager.sendMsg(msg);
                }
            }
        }, 200);
        return request;
    }

    /**
     * 重发消息
     */
    public void reSendMessage(String message) {
        connectionManager.sendMsg(message);
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        connectionManager.disConnect();
    }

    /**
     * 是否连接成功
     */
    public boolean isConnect() {
        return connectionManager.isConnect();
    }

    /**
     * 重连
     */
    public void reconnect() {
        connectionManager.reconnect();
    }

    /**
     * 连接
     */
    public void connect() {
        connectionManager.connect();
    }

    /**
     * Same delayed send as above, but with a caller-supplied message id and no return value.
     */
    public void sendTextMessage(String text, String msgId) {
        String request = RequestHelper.getSendMessage(text, msgId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionManager != null) {
                    connectionManager.sendMsg(request);
                }
            }
        }, 200);
    }

    /**
     * 发送@
     *
     * @param list 被@的人的信息
     * @param txt  text
     */
    public String sendAtOtherMessage(List<MemberResult.DataDTO.UserListDTO> list, String txt) {
        String[] request = RequestHelper.getAtOtherSendMessage(list, txt);
        String msg = request[0];
        // Index 1 is returned to the caller as the message id, while the payload goes out after
        // 100 ms.
        String msgId = request[1];
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionManager != null) {
                    connectionManager.sendMsg(msg);
                }
            }
        }, 100);
        return msgId;
    }

    /**
     * 撤回消息
     *
     * @param msgId recall id
     */
    public void sendWithDraw(String msgId) {
        String request = RequestHelper.getWithDraw(msgId);
        connectionManager.sendMsg(request);
    }

    /**
     * Same 200 ms delayed send as sendTextMessage, with the payload built from the file and
     * messageType.
     */
    public String[] sendFileMessage(MessageFile file, int messageType) {
        String[] request = RequestHelper.getSendFileMessage(file, messageType);
        String msg = request[0];
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionManager != null) {
                    connectionManager.sendMsg(msg);
                }
            }
        }, 200);
        return request;
    }

    /**
     * 发送获取组session消息
     */
    private void sendGetSession() {
        String request = RequestHelper.getSendSession();
        connectionManager.sendMsg(request);
    }

    /**
     * 发送心跳
     */
    private void sendBreak() {
        // Sends one heartbeat and schedules the next through mHandler, which calls back here; the
        // chain keeps running until onDestroy removes the pending messages.
        String request = RequestHelper.getBreak();
        connectionManager.sendMsg(request);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SEND_BREAK, 7000);
    }

    /**
     * These methods are called from the ConnectionManager callback on OkHttp's listener thread,
     * not the main thread, so UI work must switch threads.
     */
    public interface Callback {
        /**
         * 接收到组session id
         */
        void onReceiveSession();

        /**
         * 接收到历史
         */
        void onRecentHistory(List<RecentHistoryResponse> list);

        /**
         * 接收到老师历史
         */
        void onTeacherHistory(List<RecentHistoryResponse> list);

        /**
         * 接收到ack消息
         */
        void onMessageAck(MsgAckResponse msgAckResponse);

        /**
         * 收到群消息
         */
        void onMessageGroupReceive(RecentHistoryResponse recentHistoryResponse);

        /**
         * 收到撤回消息
         */
        void onMessageGroupRecall(RecentHistoryResponse recentHistoryResponse);

        /**
         * 查询消息历史记录
         */
        void onSelectHistory(List<RecentHistoryResponse> list);

        /**
         * 收到撤回成功消息广播
         */
        void onWidthDraw(WithdrawResponse withdrawResponse);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder hands back this same service instance.
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending heartbeats are removed before the manager is disconnected and cleared. Delayed
        // send runnables are posted on other handlers and are not removed, but they skip sending
        // once connectionManager is null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        connectionManager.disConnect();
        connectionManager = null;
    }

    public class MyBinder extends Binder {
        public SelfStudyService getService() {
            return SelfStudyService.this;
        }
    }

    /**
     * Static entry point: it does nothing when no service has created a manager, and otherwise
     * sends after 100 ms on the calling thread's looper.
     */
    public static void sendMessageByGroup(String message) {
        if (connectionManager != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectionManager != null) {
                        connectionManager.sendMsg(message);
                    }
                }
            }, 100);
        }
    }
}
