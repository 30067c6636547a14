/* Stand-in for the JPush push SDK cn.jpush / cn.jiguang (not served by the registry): the SDK entry points
 * the app calls. The push connection to JPush's servers is not rebuilt. init marks the SDK started;
 * the alias is kept in the app's preferences, and every alias operation is answered by a broadcast
 * to the app's own JPushMessageReceiver (onAliasOperatorResult). Messages reach the receiver the
 * same way: a broadcast to the app's package with ACTION_MESSAGE_RECEIVED and the EXTRA_* values
 * below is delivered to onMessage as a CustomMessage. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.stand_in";
    private static final String KEY_ALIAS = "alias";

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Operation results (alias) sent by this stand-in to the app's receiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_APP_KEY = "cn.jpush.android.APPKEY";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    public static final String OPERATION_ALIAS = "alias";

    /** errorCode of an operation tried before init or without the user's consent. */
    public static final int ERROR_NOT_STARTED = -1;

    private static volatile boolean sStarted;
    private static volatile boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sStarted = true;
        if (sDebug) {
            Log.d(TAG, "init, consent=" + JCollectionAuth.getAuth(context));
        }
    }

    public static boolean isStarted() {
        return sStarted;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = ready(context) ? 0 : ERROR_NOT_STARTED;
        if (errorCode == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        sendAliasResult(context, sequence, alias, errorCode);
    }

    public static void deleteAlias(Context context, int sequence) {
        int errorCode = ready(context) ? 0 : ERROR_NOT_STARTED;
        String old = prefs(context).getString(KEY_ALIAS, null);
        if (errorCode == 0) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        }
        sendAliasResult(context, sequence, old, errorCode);
    }

    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    private static boolean ready(Context context) {
        return sStarted && JCollectionAuth.getAuth(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void sendAliasResult(Context context, int sequence, String alias, int errorCode) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, OPERATION_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        context.sendBroadcast(intent);
    }
}
