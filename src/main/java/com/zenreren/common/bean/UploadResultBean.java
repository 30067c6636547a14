/*
 * Wraps one url string, read-only and null if never filled.
 */
package com.zenreren.common.bean;

public class UploadResultBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
