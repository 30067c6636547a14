/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): a TCP client over
 * java.net.Socket. connect() opens the socket on a worker thread; a reader thread then reads frames
 * (header of the protocol's length, then the body length it announces); sends are written in order
 * on a writer thread. Every event goes to the registered receivers, on the thread chosen by the
 * ThreadModeToken or else on one dispatcher thread. */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManagerImpl implements IConnectionManager {

    private final ConnectionInfo info;
    private final List<ISocketActionListener> receivers = new CopyOnWriteArrayList<>();
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor();
    private final PulseManager pulseManager = new PulseManager(this);
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private volatile Socket socket;
    private volatile boolean connecting;
    private volatile boolean connected;
    private ExecutorService writer;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !receivers.contains(listener)) {
            receivers.add(listener);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        receivers.remove(listener);
        return this;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return info;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return connected && s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        }, "OkSocket-connect-" + info);
        t.start();
    }

    private void doConnect() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), Math.max(1, options.getConnectTimeoutSecond()) * 1000);
            s.setTcpNoDelay(true);
        } catch (final Exception e) {
            closeQuietly(s);
            connecting = false;
            dispatch(new Event() {
                @Override
                void fire(ISocketActionListener l) {
                    l.onSocketConnectionFailed(info, ISocketActionListener.ACTION_CONNECTION_FAILED, e);
                }
            });
            // In this stub the failure is reported to the reconnection manager by a direct call.
            // In OkSocket the reconnection manager is itself a registered action listener and
            // reacts to the connection-failed and disconnection events.
            options.getReconnectionManager().onConnectionLost(this, e);
            return;
        }
        synchronized (this) {
            socket = s;
            connected = true;
            connecting = false;
            writer = Executors.newSingleThreadExecutor();
        }
        dispatch(new Event() {
            @Override
            void fire(ISocketActionListener l) {
                l.onSocketConnectionSuccess(info, ISocketActionListener.ACTION_CONNECTION_SUCCESS);
            }
        });
        final Socket readSocket = s;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(readSocket);
            }
        }, "OkSocket-reader-" + info);
        reader.start();
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (socket == s && !s.isClosed()) {
                IReaderProtocol protocol = options.getReaderProtocol();
                final OriginalData data = new OriginalData();
                if (protocol == null) {
                    byte[] buffer = new byte[4096];
                    int n = in.read(buffer);
                    if (n < 0) {
                        throw new IOException("connection closed by peer");
                    }
                    byte[] body = new byte[n];
                    System.arraycopy(buffer, 0, body, 0, n);
                    data.setHeadBytes(new byte[0]);
                    data.setBodyBytes(body);
                } else {
                    byte[] header = new byte[Math.max(0, protocol.getHeaderLength())];
                    in.readFully(header);
                    int bodyLength = protocol.getBodyLength(header, options.getReadByteOrder());
                    if (bodyLength < 0 || bodyLength > options.getMaxReadDataMB() * 1024 * 1024) {
                        throw new IOException("bad body length " + bodyLength);
                    }
                    byte[] body = new byte[bodyLength];
                    in.readFully(body);
                    data.setHeadBytes(header);
                    data.setBodyBytes(body);
                }
                dispatch(new Event() {
                    @Override
                    void fire(ISocketActionListener l) {
                        l.onSocketReadResponse(info, ISocketActionListener.ACTION_READ_COMPLETE, data);
                    }
                });
            }
        } catch (Exception e) {
            if (socket == s) {
                dropConnection(e);
            }
        }
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        ExecutorService w = writer;
        if (sendable == null || w == null || !isConnect()) {
            return this;
        }
        final Socket s = socket;
        w.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                } catch (Exception e) {
                    if (socket == s) {
                        dropConnection(e);
                    }
                    return;
                }
                dispatch(new Event() {
                    @Override
                    void fire(ISocketActionListener l) {
                        if (sendable instanceof IPulseSendable) {
                            l.onPulseSend(info, (IPulseSendable) sendable);
                        } else {
                            l.onSocketWriteResponse(info, ISocketActionListener.ACTION_WRITE_COMPLETE, sendable);
                        }
                    }
                });
            }
        });
        return this;
    }

    void sendPulse(IPulseSendable pulse) {
        send(pulse);
    }

    @Override
    public void disconnect() {
        close(null);
    }

    /** Drops the connection because of an error and lets the reconnection manager decide. */
    void dropConnection(Exception e) {
        if (close(e)) {
            options.getReconnectionManager().onConnectionLost(this, e);
        }
    }

    private boolean close(final Exception e) {
        Socket s;
        ExecutorService w;
        synchronized (this) {
            s = socket;
            w = writer;
            socket = null;
            writer = null;
            boolean wasConnected = connected;
            connected = false;
            if (s == null && !wasConnected) {
                return false;
            }
        }
        pulseManager.dead();
        if (w != null) {
            w.shutdown();
        }
        closeQuietly(s);
        dispatch(new Event() {
            @Override
            void fire(ISocketActionListener l) {
                l.onSocketDisconnection(info, ISocketActionListener.ACTION_DISCONNECTION, e);
            }
        });
        return true;
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void dispatch(final Event event) {
        ActionDispatcher.ActionRunnable runnable = new ActionDispatcher.ActionRunnable() {
            @Override
            public void run() {
                for (ISocketActionListener l : receivers) {
                    event.fire(l);
                }
            }
        };
        OkSocketOptions.ThreadModeToken token = options.getCallbackThreadModeToken();
        if (token != null) {
            token.handleCallbackEvent(runnable);
        } else {
            dispatcher.execute(runnable);
        }
    }

    private abstract static class Event {
        abstract void fire(ISocketActionListener l);
    }
}
