/*
 * Holds an upload reply as four strings with plain accessors and no name annotations, so any
 * field-name mapping uses phyPath, storagePath, url_WAN and url as spelled. In the documented
 * sample, storagePath equals phyPath with its leading server folders removed.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

public class UploadResultV522 {

    /**
     * phyPath : C:\Apache24\htdocs\b57d461f-e202-af38-6030-06aefe7a000e\20180315161923485.png
     * storagePath : b57d461f-e202-af38-6030-06aefe7a000e\20180315161923485.png
     * url_WAN : string
     */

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
