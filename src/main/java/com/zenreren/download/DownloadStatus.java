package com.zenreren.download;

/**
 * State of one download: idle (not started), waiting (queued), downloading, pause, done.
 */
public enum DownloadStatus {
    idle, waiting, downloading, pause, done
}
