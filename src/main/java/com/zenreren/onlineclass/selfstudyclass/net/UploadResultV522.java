/*
 * Holds the storage locations the upload endpoint returns: physical path, storage path, WAN URL
 * and URL. The field spelling url_WAN matches the key uploadRecord sends, so each getter lines up
 * with one of uploadRecord's location arguments.
 */
package com.zenreren.onlineclass.selfstudyclass.net;

/**
 * 上传文件结果
 */
public class UploadResultV522 {
    private String phyPath;
    private String storagePath;
    private String url_WAN;
    private String url;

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
