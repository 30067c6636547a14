package com.zenreren.download.dao;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadStatus;

import okhttp3.Call;

/**
 * A running download: its entry and the controller that can drop it.
 */
public class DownloadTask {

    private final DownloadEntry entry;
    public final Controller controller;

    public DownloadTask(DownloadEntry entry, Call call) {
        this.entry = entry;
        this.controller = new Controller(call);
    }

    public DownloadEntry getEntry() {
        return entry;
    }

    public class Controller {
        private final Call call;

        Controller(Call call) {
            this.call = call;
        }

        /** Stops the request and puts the entry back to idle. */
        public void discard() {
            if (call != null) {
                call.cancel();
            }
            entry.status = DownloadStatus.idle;
        }
    }
}
