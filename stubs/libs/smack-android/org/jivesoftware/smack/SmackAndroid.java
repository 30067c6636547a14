/* Stand-in for SmackAndroid of the asmack/smack-android library (the served smack-android 4.1.9 has
 * no such class): the Android set-up handle of Smack. The served smack-core needs no Android-side
 * set-up, so init hands out one shared handle per application and onDestroy releases the caller's
 * use of it. */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

    private static SmackAndroid sInstance;
    private static int sUsers;

    private final Context context;

    private SmackAndroid(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SmackAndroid init(Context context) {
        if (sInstance == null) {
            sInstance = new SmackAndroid(context);
        }
        sUsers++;
        return sInstance;
    }

    public synchronized void onDestroy() {
        synchronized (SmackAndroid.class) {
            if (sUsers > 0) {
                sUsers--;
            }
            if (sUsers == 0 && sInstance == this) {
                sInstance = null;
            }
        }
    }
}
