/*
 * Posts, or replaces, a status-bar notice under a given id on one low-importance channel.
 */
package com.zenreren.download.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** Status-bar notices of the download module. */
public class NotificationUtil {
    private static final String CHANNEL_ID = "download";

    public static void showNotification(Context context, int id, String title, String content, boolean autoCancel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notice needs a channel. Creating a channel that already
            // exists with the same values changes nothing, so repeating this on each call has no
            // further effect.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(autoCancel);
        // Posting again with the same id replaces the earlier notice instead of adding a second
        // one.
        manager.notify(id, builder.build());
    }
}
