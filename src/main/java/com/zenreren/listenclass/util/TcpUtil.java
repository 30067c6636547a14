/*
 * Maintains one OkSocket client connection to the teacher side and fans incoming messages out over
 * EventBus. connect() builds the connection on first use through initConnect, or reconnects an
 * existing manager. The shared SocketActionAdapter then sends the client IP and starts heartbeats
 * on success, and treats the link as usable only after a PT_GetStudentInfo message arrives. It
 * feeds the pulse on PT_HEARTBEAT and posts every other message as TCP_MESSAGE. Failures and
 * disconnections are posted as events, and disconnect() drops the manager so the next connect()
 * rebuilds it.
 */
package com.zenreren.listenclass.util;

import android.os.Handler;
import android.os.Message;

import com.zenreren.listenclass.bean.MsgDataBean;
import com.zenreren.listenclass.bean.PulseData;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.common.MessageEvent;
import com.socks.library.KLog;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.greenrobot.eventbus.EventBus;

public class TcpUtil {

    private IConnectionManager mManager;
    private OkSocketOptions mOkOptions;
    private PulseData mPulseData = new PulseData();
    private static TcpUtil minstance;
    private ConnectionInfo mInfo;
    private static int msg_count = 0;
    private SocketActionAdapter adapter;
    private boolean misConnect = false;
    private Tcpable mTcpable;
    /**
     * Returns the shared singleton rather than this, so chaining only works once getInstance() has
     * run.
     */
    public TcpUtil setTcpable(Tcpable tcpable){
        mTcpable = tcpable;
        return minstance;
    }

    public TcpUtil() {

        adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                // The first message after connecting announces this device's IP; heartbeats then
                // start with mPulseData as the pulse payload.
                String connect_msg = "****CLIENTIPIS****," + ListenClassConstDefine.localIp;
                KLog.i("onSocketConnectionSuccess");
                MsgDataBean bean = new MsgDataBean(connect_msg);
                mManager.send(bean);

                OkSocket.open(info)
                        .getPulseManager()
                        .setPulseSendable(mPulseData)
                        .pulse();

                FileUtils.writeLogFile("Tcp 连接成功", 0);
            }


            @Override
            public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                // Every disconnection, normal or with an exception, is reported as
                // DISCONNECT_TCP_EXCEPTION, and the handshake flag is cleared so isconnect() turns
                // false.
                misConnect =false;
                if (e != null) {
                    KLog.i("异常断开:" + e.getMessage());
                    FileUtils.writeLogFile("Tcp 异常断开" + e.getMessage(), 0);
                    KLog.i(e.getMessage() + " mManager.isConnect() " + mManager.isConnect());
                } else {
                    KLog.i("正常断开");
                }
                EventBus.getDefault().post(new MessageEvent("DISCONNECT_TCP_EXCEPTION", null));
            }


            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                KLog.i("连接失败 " + e.getMessage());
                misConnect =false;
                FileUtils.writeLogFile("Tcp onSocketConnectionFailed 连接失败 " + e.getMessage(), 0);
                EventBus.getDefault().post(new MessageEvent("TCP_CONNECT_FAILED", null));
                // disconnect() unregisters this adapter and nulls mManager, so the next connect()
                // goes through initConnect with fresh options.
                disconnect();
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                String content = null;

                try {
                    // Bodies are decoded as GBK and trimmed. The split below has no limit, so
                    // trailing empty fields are dropped before the length checks.
                    content = new String(data.getBodyBytes(),"GBK").trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String[] datas = content.split("\\|");

                if (datas.length < 2)
                    return;

                String flag = datas[1];
                if ("PT_GetStudentInfo".equals(flag)){
                    // A third field after PT_GetStudentInfo switches on the group-discussion flag.
                    // misConnect becomes true only here, and isconnect() waits for this on top of
                    // the socket state.
                    if (datas.length==3){
                        ListenClassConstDefine.is_group_discuss = true;
                    }

                    KLog.i( content);
                    misConnect =true;
                    FileUtils.writeLogFile("收到 PT_GetStudentInfo", 0);
                    EventBus.getDefault().post(new MessageEvent("TCP_CONNECT_SUCCESS",null));
                    mHandler.removeCallbacks(null);
                }else if ("PT_HEARTBEAT".equals(flag)){
                    // Feeding the pulse manager resets its missed-pulse count, which together with
                    // setPulseFeedLoseTimes(5) decides when the link is treated as lost.
                    mManager.getPulseManager().feed();
                }else {
                    KLog.i( content);
                    FileUtils.writeLogFile(content, 0);
                    // Tcp接收数据
                    EventBus.getDefault().post(new MessageEvent("TCP_MESSAGE",content));
                }
            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                super.onSocketWriteResponse(info, action, data);
            }
        };
    }

    public interface Tcpable{

        void message(String content);

    }
    public static TcpUtil getInstance(){

        synchronized (TcpUtil.class){
            if(minstance ==null){
                minstance =new TcpUtil();
            }
        }
        return minstance ;
    }

    /**
     * Requires both an open socket and the PT_GetStudentInfo handshake; an open socket that has
     * not yet received that message reports false.
     */
    public boolean isconnect(){
        if (mManager == null){
            return false;
        }else {
            return mManager.isConnect() && misConnect;
        }
    }

    private final int MSG_FEED_DOG = 0;
    /**
     * Reschedules itself every 2000 ms while connected, stops once the socket closes, and
     * disconnect() removes any pending message. The no-argument Handler binds to the looper of the
     * thread that constructs TcpUtil.
     */
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FEED_DOG) {
                if (mManager != null && mManager.isConnect()) {
                    mManager.getPulseManager().feed();
                    mHandler.sendEmptyMessageDelayed(MSG_FEED_DOG, 2000);
                }
            }
        }
    };


    private void initConnect() {
        KLog.i(" ip "+ListenClassConstDefine.tcp_ip+" port " + ListenClassConstDefine.tcp_port);
        // Only the IP is checked for null; the port is used as configured.
        if (ListenClassConstDefine.tcp_ip ==null){
            KLog.i("ip和端口不能为空");
            return;
        }
        if (mManager != null && mManager.isConnect()) {
            KLog.i(mManager.isConnect());
            return;
        }


        //配置连接选项
        final Handler handler = new Handler();
        mInfo = new ConnectionInfo(ListenClassConstDefine.tcp_ip, ListenClassConstDefine.tcp_port);
        // No automatic reconnection and a 3-second connect timeout; reconnecting is left to
        // callers of connect().
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(3)
                .setPulseFeedLoseTimes(5)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        mManager.registerReceiver(adapter);

        // A second options build adds the reader protocol on top of the first set. Each frame has
        // a 28-byte header, and bytes 12 to 15 give the body length through TransUtil.bytes2Int.
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(mOkOptions);
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 28;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                byte[] lengthBytes = {header[12], header[13], header[14], header[15]};
                return TransUtil.bytes2Int(lengthBytes);
            }
        });

        mManager.option(builder.build());
        mManager.connect();
        KLog.i("connect over");
    }

    public TcpUtil connect() {
        KLog.i();
        misConnect = false;
        FileUtils.writeLogFile("开始Tcp连接 IP："+ListenClassConstDefine.tcp_ip+" 端口： "+ListenClassConstDefine.tcp_port, 0);

        if (mManager== null) {
            initConnect();
        } else if (!mManager.isConnect()) {
            // An existing but closed manager is reused with its registered adapter and options.
            mManager.connect();
        }
        return minstance;
    }

    public void sendMessage( String content) {
        // Sending needs only an open socket, not the handshake flag; when the socket is closed the
        // message is dropped and only logged.
        if (mManager != null && mManager.isConnect()) {
            FileUtils.writeLogFile(" 发送消息： "+ content, 0);
            MsgDataBean bean = new MsgDataBean(content, null);
            mManager.send(bean);
        }else {
            KLog.i("发送Tcp消息失败,已与教师端断开连接");
            FileUtils.writeLogFile("发送Tcp消息失败，已与教师端断开连接，请重新连接", 0);
        }
    }

    private String ascii_1 = new StringBuffer().append((char) (Integer.parseInt("1"))).toString();

    public void disconnect(){
        KLog.i();
        FileUtils.writeLogFile("调用disconnect，断开Tcp连接", 0);
        mHandler.removeMessages(MSG_FEED_DOG);
        misConnect =false;
        if (mManager!= null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
            // With mManager null, sendMessage drops messages and isconnect() returns false until
            // connect() rebuilds the connection.
            mManager = null;
        }
    }

}
