/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): decides what happens
 * after a connection drops or fails. */
package com.xuhao.didi.socket.client.sdk.client.connection;

public abstract class AbsReconnectionManager {

    /** Called on the IO thread after the connection failed or dropped with an error. */
    public abstract void onConnectionLost(IConnectionManager manager, Exception e);
}
