/*
 * One subsystem entry from the main-server lookup: its system ID and its web server address, both
 * filled in by Gson from the reply.
 */
package com.zenreren.base.authentication.utils.java_env.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 子系统服务器信息 (Java 环境)
 */
public class SubServerBean {
    @SerializedName("SysID")
    private String sysID;
    @SerializedName("WebSvrAddr")
    private String webSvrAddr;

    public String getSysID() {
        return sysID;
    }

    public String getWebSvrAddr() {
        return webSvrAddr;
    }

    @Override
    public String toString() {
        return "SubServerBean{SysID='" + sysID + "', WebSvrAddr='" + webSvrAddr + "'}";
    }
}
