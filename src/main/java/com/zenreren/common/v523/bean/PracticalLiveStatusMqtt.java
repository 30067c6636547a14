/*
 * Holds one int live flag, read via getIsLive; it is 0 until set.
 */
package com.zenreren.common.v523.bean;

public class PracticalLiveStatusMqtt {
    private int isLive;

    public int getIsLive() {
        return isLive;
    }
}
