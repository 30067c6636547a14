/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): what to play: a URL or
 * path (data), or a Uri, with an optional title. */
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;

public class DataSource implements Serializable {

    private String data;
    private String title;
    private transient Uri uri;
    private int startPos;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    @Override
    public String toString() {
        return "DataSource{data='" + data + "', title='" + title + "', uri=" + uri + ", startPos=" + startPos + "}";
    }
}
