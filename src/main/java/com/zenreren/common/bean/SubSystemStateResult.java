/*
 * Reply listing subsystem states: a status code kept as a string and a list of DataBean entries,
 * each a system id with its state.
 */
package com.zenreren.common.bean;

import java.util.List;

public class SubSystemStateResult {
    private String statusCode;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sysID;
        /**
         * sysState is an Integer, so it can be null; unboxing it to int without a check throws
         * NullPointerException.
         */
        private Integer sysState;

        public String getSysID() {
            return sysID;
        }

        public Integer getSysState() {
            return sysState;
        }
    }
}
