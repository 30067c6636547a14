/*
 * Carries the connection details for a file server: an address and port, local and wide-area
 * access addresses, a MAC address, a login name and password, and a physical path. Each is a plain
 * field with a getter and setter.
 */
package com.zenreren.listenclass.v3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FtpInfoBean implements Serializable {

   private String FtpIp;
   private int ftpPort;
   /**
    * With Gson, the SerializedName annotations map capitalised JSON keys such as Url and UserPwd
    * onto these lower-case fields. FtpIp and ftpPort have no annotation, so Gson matches them by
    * their exact field names.
    */
   @SerializedName(value = "Url")
   private String url;//访问地址
   @SerializedName(value = "WANUrl")
   private String wANUrl;//外网访问地址
   @SerializedName(value = "MacAddr")
   private String macAddr;
   @SerializedName(value = "UserName")
   private String userName;
   @SerializedName(value = "UserPwd")
   private String userPwd;
   @SerializedName(value = "PhyPath")
   private String phyPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessors are named WANUrl while the field is wANUrl. The JSON key comes from the
     * annotation, not from these names.
     */
    public String getWANUrl() {
        return wANUrl;
    }

    public void setWANUrl(String wANUrl) {
        this.wANUrl = wANUrl;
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

    public String getPhyPath() {
        return phyPath;
    }

    public void setPhyPath(String phyPath) {
        this.phyPath = phyPath;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getFtpIp() {
        return FtpIp;
    }

    public void setFtpIp(String ftpIp) {
        FtpIp = ftpIp;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }


}
