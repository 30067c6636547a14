package com.zenreren.download;

import java.io.Serializable;

/**
 * One file to download and its progress. Id is the key the database and the observers use (the
 * screens build it from the url and the user id); two entries are equal when their Id is.
 */
public class DownloadEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Id;
    public String url;
    public String name;
    public String downloadpath;
    public String userId;
    public int fileType;
    public int receiveType;
    public long totalLength;
    public long currentLength;
    public int percent;
    public DownloadStatus status = DownloadStatus.idle;

    /** Back to the state before any byte was fetched. */
    public void reset() {
        currentLength = 0;
        percent = 0;
        status = DownloadStatus.idle;
    }

    private String key() {
        return Id != null ? Id : url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadEntry)) {
            return false;
        }
        String k = key();
        return k != null && k.equals(((DownloadEntry) o).key());
    }

    @Override
    public int hashCode() {
        String k = key();
        return k == null ? 0 : k.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadEntry{" + name + ", " + status + ", " + currentLength + "/" + totalLength + "}";
    }
}
