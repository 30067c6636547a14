/*
 * Read-only class entry: name and id as strings and an int class type code. Unset fields are null
 * or 0.
 */
package com.zenreren.common.v523.bean;

public class RoomBeanV523 {
    private String className;
    private String classId;
    private int classType;

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }

    public int getClassType() {
        return classType;
    }
}
