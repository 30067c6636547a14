/*
 * Holds a domain name, an auth key and an int validity time, stored and returned as given with no
 * checks. The class implements Serializable, so all three fields travel with Java serialization.
 */
package com.zenreren.common.bean;

import java.io.Serializable;

/**
 * 获取属于CDN的加密数据
 */

public class CdnParamsBean implements Serializable {

    /**
     * validTime : 300
     */

    private String domainName;
    private String authKey;
    private int validTime;

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }
}
