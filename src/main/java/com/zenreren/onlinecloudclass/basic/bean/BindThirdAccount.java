/*
 * Describes one third-party account kind for binding: its name, a drawable resource id, whether it
 * is bound, and the list of bound account details.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import java.util.ArrayList;

public class BindThirdAccount {
    private String ThirdName;
    private int ThirdDrawableId;
    /**
     * Defaults to false, so an account reads as unbound until setHaveBind(true) is called.
     */
    private boolean HaveBind = false;

    /**
     * Null until setBTIList is called, and nothing here keeps it consistent with HaveBind.
     */
    private ArrayList<BindThirdInformation> BTIList;

    public String getThirdName() {
        return ThirdName;
    }

    public void setThirdName(String thirdName) {
        ThirdName = thirdName;
    }

    public int getThirdDrawableId() {
        return ThirdDrawableId;
    }

    public void setThirdDrawableId(int thirdDrawableId) {
        ThirdDrawableId = thirdDrawableId;
    }

    public boolean isHaveBind() {
        return HaveBind;
    }

    public void setHaveBind(boolean haveBind) {
        HaveBind = haveBind;
    }

    public ArrayList<BindThirdInformation> getBTIList() {
        return BTIList;
    }

    public void setBTIList(ArrayList<BindThirdInformation> BTIList) {
        this.BTIList = BTIList;
    }
}
