/*
 * Read-only pair of a time string and an address string, null until set.
 */
package com.zenreren.common.v523.bean;

public class ClassRoomBeanV523 {
    private String time;
    private String addr;

    public String getTime() {
        return time;
    }

    public String getAddr() {
        return addr;
    }
}
