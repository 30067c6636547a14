package com.zenreren.base.authentication.bean;

/**
 * 地址类型：type 1 = 云平台地址, 2 = 学校服务器地址; schoolName is the school chosen for the address.
 */
public class AddressType {
    private int type;
    private String schoolName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
