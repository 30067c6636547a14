/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): the settings of a
 * connection (timeouts, heartbeat, reader protocol, byte order, callback thread, reconnection). */
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.nio.ByteOrder;

public class OkSocketOptions {

    private int connectTimeoutSecond = 3;
    private long pulseFrequency = 5 * 1000;
    private int pulseFeedLoseTimes = 5;
    private IReaderProtocol readerProtocol;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    private ThreadModeToken callbackThreadModeToken;
    private AbsReconnectionManager reconnectionManager = new NoneReconnect();
    private int maxReadDataMB = 5;

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getMaxReadDataMB() {
        return maxReadDataMB;
    }

    /** Runs each callback on the thread the caller chooses (e.g. by posting it to a Handler). */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder() {
        }

        public Builder(OkSocketOptions from) {
            if (from != null) {
                options.connectTimeoutSecond = from.connectTimeoutSecond;
                options.pulseFrequency = from.pulseFrequency;
                options.pulseFeedLoseTimes = from.pulseFeedLoseTimes;
                options.readerProtocol = from.readerProtocol;
                options.readByteOrder = from.readByteOrder;
                options.callbackThreadModeToken = from.callbackThreadModeToken;
                options.reconnectionManager = from.reconnectionManager;
                options.maxReadDataMB = from.maxReadDataMB;
            }
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int times) {
            options.pulseFeedLoseTimes = times;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnectionManager manager) {
            options.reconnectionManager = manager == null ? new NoneReconnect() : manager;
            return this;
        }

        public OkSocketOptions build() {
            Builder copy = new Builder(options);
            return copy.options;
        }
    }
}
