/* Stand-in for the JPush push SDK cn.jpush / cn.jiguang (not served by the registry): the SDK's long-running
 * service that apps subclass and declare. The push connection is not rebuilt, so it does no work and
 * cannot be bound. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
