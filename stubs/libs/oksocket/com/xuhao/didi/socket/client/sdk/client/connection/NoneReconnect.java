/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): never reconnects. */
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect extends AbsReconnectionManager {

    @Override
    public void onConnectionLost(IConnectionManager manager, Exception e) {
    }
}
