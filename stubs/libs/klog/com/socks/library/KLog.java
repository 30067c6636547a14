/* Stand-in for the KLog library (com.socks.library, not served by the registry): logs through
 * android.util.Log, tagging each line with the calling class, method and line. */
package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static final int MAX_LENGTH = 4000;

    private KLog() {
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        print(Log.DEBUG, tag, join(objects));
    }

    /** Logs only where it is called from. */
    public static void i() {
        print(Log.INFO, null, "execute");
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        print(Log.INFO, tag, join(objects));
    }

    public static void w(Object msg) {
        print(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        print(Log.WARN, tag, join(objects));
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, join(objects));
    }

    private static Object join(Object... objects) {
        if (objects == null) {
            return null;
        }
        if (objects.length == 1) {
            return objects[0];
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append("Param[").append(i).append("] = ").append(objects[i]);
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, Object msg) {
        String text;
        if (msg instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) msg);
        } else {
            text = msg == null ? "null" : msg.toString();
        }
        String location = callerLocation();
        String finalTag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        String body = location + " " + text;
        for (int start = 0; start < body.length() || start == 0; start += MAX_LENGTH) {
            Log.println(priority, finalTag, body.substring(start, Math.min(body.length(), start + MAX_LENGTH)));
            if (body.isEmpty()) {
                break;
            }
        }
    }

    /** "[ (File.java:12)#method ]" of the first frame outside this class. */
    private static String callerLocation() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return "[ (" + element.getFileName() + ":" + element.getLineNumber() + ")#"
                        + element.getMethodName() + " ]";
            }
        }
        return "";
    }
}
