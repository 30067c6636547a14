/*
 * Adds one string field, read through getWANHttpUrl, to the resource item it extends, and keeps
 * all inherited fields unchanged.
 */
package com.zenreren.wlzd.bodplay.bean;

/**
 * 课程上传资料；在点播资源项的字段之外多一个外网地址。
 */
public class ResourceBean extends ClassMaterialBean.ResInfoBean {
    private String WANHttpUrl;

    public String getWANHttpUrl() {
        return WANHttpUrl;
    }

    public void setWANHttpUrl(String WANHttpUrl) {
        this.WANHttpUrl = WANHttpUrl;
    }
}
