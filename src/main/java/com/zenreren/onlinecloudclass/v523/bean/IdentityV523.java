package com.zenreren.onlinecloudclass.v523.bean;

/**
 * One identity the user can switch to on SelectIdentityActivityV523, by its code (IC0010 school
 * leader, IC0011 teacher, IC0012 head master, IC0015 parent).
 */
public class IdentityV523 {
    private String code;

    public IdentityV523(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
