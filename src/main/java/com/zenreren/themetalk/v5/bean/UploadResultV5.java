/*
 * Holds the outcome of a file upload: the physical and storage paths, a LAN and a WAN URL, and the
 * file size. It arrives as the data of ApiServiceV5.upload and CommentDaoV5.upload passes it to
 * the callback unchanged.
 */
package com.zenreren.themetalk.v5.bean;

public class UploadResultV5{

    private String phyPath;
    private String storagePath;
    /**
     * The underscore name is used as is, so the accessors are getUrl_WAN and setUrl_WAN.
     */
    private String url_WAN;
    private String url;
    /**
     * A long that reads 0 if never set.
     */
    private long fileSize;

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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
