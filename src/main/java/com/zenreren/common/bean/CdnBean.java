/*
 * Holds a domain name, a key and a valid-time text, all read-only; validTime stays a string, so
 * any parsing falls to the caller.
 */
package com.zenreren.common.bean;

public class CdnBean {
    private String domainName;
    private String key;
    private String validTime;

    public String getDomainName() {
        return domainName;
    }

    public String getKey() {
        return key;
    }

    public String getValidTime() {
        return validTime;
    }
}
