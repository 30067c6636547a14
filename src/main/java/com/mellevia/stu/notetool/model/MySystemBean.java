/*
 * Holds one system's id and display name; Gson reads them under the capitalised field names, and
 * the grid shows getSystemName.
 */
package com.mellevia.stu.notetool.model;

/**
 * A system (note source) of the note picker.
 */
public class MySystemBean {

    private String SystemID;
    private String SystemName;

    public String getSystemID() {
        return SystemID;
    }

    public void setSystemID(String SystemID) {
        this.SystemID = SystemID;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String SystemName) {
        this.SystemName = SystemName;
    }

}
