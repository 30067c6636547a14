/*
 * A plain holder for an upload result: a physical path, a storage path, a URL and a WAN URL, each
 * read and written through its own getter and setter.
 */
package com.zenreren.themetalk.v522.bean;

public class UploadResultV522 {
    private String phyPath;
    private String storagePath;
    private String url_WAN;
    private String url;

    /**
     * Creates an empty instance; every field stays null until its setter is called.
     */
    public UploadResultV522() {
    }

    public String getPhyPath() {
        return phyPath;
    }

    public void setPhyPath(String phyPath) {
        this.phyPath = phyPath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getUrl_WAN() {
        return url_WAN;
    }

    public void setUrl_WAN(String url_WAN) {
        this.url_WAN = url_WAN;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
