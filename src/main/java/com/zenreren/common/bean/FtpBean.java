/*
 * Wraps a list of FtpInfo entries under data; the list is null if never filled.
 */
package com.zenreren.common.bean;

import java.util.List;

public class FtpBean {
    private List<FtpInfo> data;

    public List<FtpInfo> getData() {
        return data;
    }
}
