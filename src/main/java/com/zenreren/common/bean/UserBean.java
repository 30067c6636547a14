/*
 * Carries a user's photo path as its only field, read-only.
 */
package com.zenreren.common.bean;

public class UserBean {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }
}
