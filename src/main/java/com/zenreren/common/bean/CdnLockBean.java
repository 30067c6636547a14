/*
 * Holds a long usageTime and an int result, each with a plain getter and setter. Both start at
 * zero until set.
 */
package com.zenreren.common.bean;

/**
 * 描述: CDN Lock bean
 * 文件名称：CdnLockBean
 */

public class CdnLockBean {
    private long usageTime;
    private int result;

    public long getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
