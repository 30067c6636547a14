package com.zenreren.common.adapter;

/** One student (or teacher) row of a people list. */
public class StudentItem {
    private String userID;
    private String userName;

    public StudentItem(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }
}
