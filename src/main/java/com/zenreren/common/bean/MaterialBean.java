/*
 * Describes one material resource by name, size, type code and URL; name, size and type can be
 * changed, but the URL has no setter.
 */
package com.zenreren.common.bean;

public class MaterialBean {
    private String resName;
    /**
     * resSize is a long, so sizes above 2147483647 fit; its unit is not fixed in this class.
     */
    private long resSize;
    private int resType;
    private String resUrl;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public long getResSize() {
        return resSize;
    }

    public void setResSize(long resSize) {
        this.resSize = resSize;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getResUrl() {
        return resUrl;
    }
}
