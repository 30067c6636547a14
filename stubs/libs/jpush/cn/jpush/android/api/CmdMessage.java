/* Stand-in for the JPush push SDK cn.jpush / cn.jiguang (not served by the registry): the result of an SDK
 * command, delivered to JPushMessageReceiver.onCommandResult. */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
