/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): the connection
 * events a registered receiver is told about. */
package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

public interface ISocketActionListener {

    String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    String ACTION_CONNECTION_FAILED = "action_connection_failed";
    String ACTION_DISCONNECTION = "action_disconnection";
    String ACTION_READ_COMPLETE = "action_read_complete";
    String ACTION_WRITE_COMPLETE = "action_write_complete";
    String ACTION_PULSE_REQUEST = "action_pulse_request";

    void onSocketConnectionSuccess(ConnectionInfo info, String action);

    void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e);

    void onSocketDisconnection(ConnectionInfo info, String action, Exception e);

    void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data);

    void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data);

    void onPulseSend(ConnectionInfo info, IPulseSendable data);
}
