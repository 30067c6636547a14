package com.zenreren.listenclass.v3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where to cast the screen (JSON of the teacher's screen request): the receiving PC's screen size
 * and the address and port it listens on.
 */
public class ScreenProjectionInfoBean implements Serializable {

    @SerializedName(value = "pcScreenWidth", alternate = {"PcScreenWidth"})
    private int pcScreenWidth;
    @SerializedName(value = "pcScreenHeight", alternate = {"PcScreenHeight"})
    private int pcScreenHeight;
    @SerializedName(value = "screenIp", alternate = {"ScreenIp"})
    private String screenIp;
    @SerializedName(value = "screenPort", alternate = {"ScreenPort"})
    private int screenPort;

    public int getPcScreenWidth() {
        return pcScreenWidth;
    }

    public int getPcScreenHeight() {
        return pcScreenHeight;
    }

    public String getScreenIp() {
        return screenIp;
    }

    public int getScreenPort() {
        return screenPort;
    }
}
