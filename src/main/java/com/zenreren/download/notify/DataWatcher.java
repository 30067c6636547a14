package com.zenreren.download.notify;

import com.zenreren.download.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of download progress: onDataChanged gets each entry whose state or progress changed.
 */
public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            onDataChanged((DownloadEntry) data);
        }
    }

    public abstract void onDataChanged(DownloadEntry downloadEntry);
}
