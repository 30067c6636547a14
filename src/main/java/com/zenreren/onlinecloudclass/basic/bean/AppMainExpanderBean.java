/*
 * Pairs a section title and an int value named resoused with a list of App entries, forming one
 * group of a grouped listing.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import java.util.ArrayList;

public class AppMainExpanderBean {
    String title;
    int resoused;
    ArrayList<App> appList;

    public String getTitle() {
        // Returns an empty string instead of null, so callers can show the title directly. appList
        // gets no such default and stays null until set.
        return (title == null) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResoused() {
        return resoused;
    }

    public void setResoused(int resoused) {
        this.resoused = resoused;
    }

    public ArrayList<App> getAppList() {
        return appList;
    }

    public void setAppList(ArrayList<App> appList) {
        this.appList = appList;
    }
}
