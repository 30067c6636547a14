/*
 * Holds system identity and server address fields that Gson fills from JSON. SerializedName pins
 * the JSON keys for subjectID and mianAddr, and only SysID and wsSvrAddr have getters.
 */
package com.zenreren.listenclass.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemIdInfoBean implements Serializable {

    private String SysID;
    private String WebSvrAddr;

    @SerializedName("subjectID")
    private String subjectID;
    @SerializedName("mianAddr")
    private String mianAddr;
    private String wsSvrAddr;

    public String getWsSvrAddr() {
        return wsSvrAddr;
    }

    public String getSysID() {
        return SysID;
    }


}
