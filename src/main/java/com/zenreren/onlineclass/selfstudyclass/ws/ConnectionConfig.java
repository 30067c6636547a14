/*
 * Immutable settings for one chat connection, created only through the nested Builder, whose
 * builder() copies its four values into the private constructor.
 */
package com.zenreren.onlineclass.selfstudyclass.ws;

import android.content.Context;

/**
 * Settings of one chat connection, made with the Builder: the context, the WebSocket url, the read
 * buffer size and the connect timeout.
 */
public class ConnectionConfig {
    private final Context context;
    private final String wsUrl;
    private final int readBufferSize;
    private final int connectionTimeout;

    /**
     * Private, so a config can be made only through Builder.builder().
     */
    private ConnectionConfig(Builder builder) {
        this.context = builder.context;
        this.wsUrl = builder.wsUrl;
        this.readBufferSize = builder.readBufferSize;
        this.connectionTimeout = builder.connectionTimeout;
    }

    public Context getContext() {
        return context;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    /**
     * Only the context is required; a url never set stays null and the two ints stay 0.
     */
    public static class Builder {
        private final Context context;
        private String wsUrl;
        private int readBufferSize;
        private int connectionTimeout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        /**
         * Stores the read buffer size.
         */
        public Builder setReadBuilder(int readBufferSize) {
            this.readBufferSize = readBufferSize;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public ConnectionConfig builder() {
            // Each call makes a new config from the builder's current values, so later setter
            // calls do not change configs already built.
            return new ConnectionConfig(this);
        }
    }
}
