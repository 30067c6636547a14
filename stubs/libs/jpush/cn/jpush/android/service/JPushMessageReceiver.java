/* Stand-in for the JPush push SDK cn.jpush / cn.jiguang (not served by the registry): the receiver the app
 * extends. onReceive turns the SDK's broadcasts into the callbacks: a custom message, notifications
 * (arrived / opened), registration, connection changes and alias results. Every callback does
 * nothing unless overridden. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        // Only these six actions reach a callback, so the tag, check-tag, mobile-number, command,
        // dismiss and multi-action callbacks are never called here; the SDK calls each of them for
        // its own event.
        switch (action) {
            case JPushInterface.ACTION_MESSAGE_RECEIVED: {
                CustomMessage message = new CustomMessage();
                message.messageId = extras.getString(JPushInterface.EXTRA_MSG_ID);
                message.message = extras.getString(JPushInterface.EXTRA_MESSAGE);
                message.extra = extras.getString(JPushInterface.EXTRA_EXTRA);
                message.title = extras.getString(JPushInterface.EXTRA_TITLE);
                message.contentType = extras.getString(JPushInterface.EXTRA_CONTENT_TYPE);
                message.appId = context.getPackageName();
                onMessage(context, message);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                // Nothing is posted to the status bar in this stub; the SDK shows the notification
                // itself before it calls onNotifyMessageArrived.
                onNotifyMessageArrived(context, notification(context, extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(context, extras));
                break;
            case JPushInterface.ACTION_REGISTRATION_ID:
                onRegister(context, extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, extras.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.ACTION_RECEIVE_MESSAGE:
                if (JPushInterface.OPERATION_ALIAS.equals(extras.getString(JPushInterface.EXTRA_OPERATION))) {
                    onAliasOperatorResult(context, new JPushMessage(extras.getInt(JPushInterface.EXTRA_SEQUENCE),
                            extras.getString(JPushInterface.EXTRA_ALIAS), null, extras.getInt(JPushInterface.EXTRA_ERROR_CODE)));
                }
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Context context, Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        message.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
        message.appId = context.getPackageName();
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
