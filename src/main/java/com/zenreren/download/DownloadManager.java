package com.zenreren.download;

import android.content.Context;
import android.content.Intent;

import com.zenreren.download.notify.DataChanger;
import com.zenreren.download.notify.DataWatcher;

/**
 * Entry point of the screens: hands add/pause/resume to {@link DownloadService2} (intent extras
 * key_download_action and key_download_entry) and registers observers of progress.
 */
public class DownloadManager {

    public static final String KEY_DOWNLOAD_ACTION = "key_download_action";
    public static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";
    public static final int ACTION_ADD = 0;
    public static final int ACTION_PAUSE = 1;
    public static final int ACTION_RESUME = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_PAUSE_ALL = 4;

    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** Queues the entry and starts fetching it. */
    public void add(DownloadEntry entry) {
        entry.status = DownloadStatus.waiting;
        DataChanger.getInstance(context).updateStatus(entry);
        send(ACTION_ADD, entry);
    }

    /** Stops fetching; the bytes already saved are kept for resume. */
    public void pause(DownloadEntry entry) {
        send(ACTION_PAUSE, entry);
    }

    /** Continues a paused entry from where it stopped. */
    public void resume(DownloadEntry entry) {
        entry.status = DownloadStatus.waiting;
        DataChanger.getInstance(context).updateStatus(entry);
        send(ACTION_RESUME, entry);
    }

    public void cancel(DownloadEntry entry) {
        send(ACTION_CANCEL, entry);
    }

    /** Stops every running download. */
    public void pauseAll() {
        send(ACTION_PAUSE_ALL, null);
    }

    public void addObserver(DataWatcher watcher) {
        DataChanger.getInstance(context).addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        DataChanger.getInstance(context).deleteObserver(watcher);
    }

    private void send(int action, DownloadEntry entry) {
        Intent intent = new Intent(context, DownloadService2.class);
        intent.putExtra(KEY_DOWNLOAD_ACTION, action);
        if (entry != null) {
            intent.putExtra(KEY_DOWNLOAD_ENTRY, entry);
        }
        context.startService(intent);
    }
}
