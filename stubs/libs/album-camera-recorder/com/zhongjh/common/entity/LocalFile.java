/* Stand-in for the AlbumCameraRecorder library com.zhongjh (not served by the registry): one picked or captured
 * file: its local path, uri, MIME type and size. */
package com.zhongjh.common.entity;

import android.net.Uri;

public class LocalFile {

    private final String path;
    private final Uri uri;
    private final String mimeType;
    private final long size;

    public LocalFile(String path, Uri uri, String mimeType, long size) {
        this.path = path;
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "LocalFile{path='" + path + "', uri=" + uri + ", mimeType='" + mimeType + "', size=" + size + "}";
    }
}
