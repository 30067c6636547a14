/*
 * Holds connection details for a file server, namely URLs, a path and a login name and password,
 * and is Serializable so it can be written inside CourseInfoBean and CourseLiveInfoBean.
 */
package com.zenreren.common.bean;

import java.io.Serializable;

public class FtpInfo implements Serializable {
    private String url;
    private String wanurl;
    private String path;
    private String userName;
    private String userPwd;
    /**
     * WANUrl is a separate field from wanurl; only getWANUrl reads it, and nothing in this class
     * writes it.
     */
    private String WANUrl;

    /**
     * Leaves every field null for the setters to fill.
     */
    public FtpInfo() {
    }

    /**
     * Parameter order is url, wanurl, userName, userPwd, path, not the field order, and WANUrl
     * stays null.
     */
    public FtpInfo(String url, String wanurl, String userName, String userPwd, String path) {
        this.url = url;
        this.wanurl = wanurl;
        this.userName = userName;
        this.userPwd = userPwd;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWanurl() {
        return wanurl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getWANUrl() {
        return WANUrl;
    }
}
