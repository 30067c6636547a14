/*
 * Carries the profile of one bound third-party account: head photo path, nickname, an int account
 * type and an OpenID. Each field has a plain getter and setter with no checks.
 */
package com.zenreren.onlinecloudclass.basic.bean;

public class BindThirdInformation {

    private String HeadPhotoPath;

    private String Nickname;

    /**
     * The meaning of each value is not defined here, and it reads 0 when never set.
     */
    private int AccountType;

    private String OpenID;

    public String getHeadPhotoPath() {
        return HeadPhotoPath;
    }

    public void setHeadPhotoPath(String HeadPhotoPath) {
        this.HeadPhotoPath = HeadPhotoPath;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public int getAccountType() {
        return AccountType;
    }

    public void setAccountType(int AccountType) {
        this.AccountType = AccountType;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }
}
