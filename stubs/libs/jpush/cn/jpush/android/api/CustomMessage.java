/* Stand-in for the JPush push SDK cn.jpush / cn.jiguang (not served by the registry): a custom (in-app)
 * message delivered to JPushMessageReceiver.onMessage. */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    public String messageId;
    public String extra;
    public String message;
    public String contentType;
    public String title;
    public String senderId;
    public String appId;
    public byte platform;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', extra='" + extra + "', message='" + message
                + "', contentType='" + contentType + "', title='" + title + "', senderId='" + senderId
                + "', appId='" + appId + "', platform=" + platform + "}";
    }
}
