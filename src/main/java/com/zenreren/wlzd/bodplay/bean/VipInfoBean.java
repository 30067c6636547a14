/*
 * Holds the single open-status string of a VIP response, kept exactly as received and not decoded
 * here.
 */
package com.zenreren.wlzd.bodplay.bean;

/**
 * 我的VIP信息；OpenStatus 为 Base64 编码的开通状态。
 */
public class VipInfoBean {
    private String OpenStatus;

    public String getOpenStatus() {
        return OpenStatus;
    }

    public void setOpenStatus(String OpenStatus) {
        this.OpenStatus = OpenStatus;
    }
}
