/*
 * Holds the reply to a payment request: a top-level error code and RespCode, then a list of Data
 * entries. Each entry carries appid, partnerid, prepayid, noncestr, timestamp and sign together
 * with the OrderNumber, all as strings and read only. A caller picks an entry from data, which may
 * be null, and reads these values unchanged.
 */
package com.zenreren.onlinecloudclass.vip.bean;

import java.util.ArrayList;

/**
 * Reply of the VIP trade service. error is 0 on success; data stays null until set.
 */
public class VIPWXPayDataBean {
    int error;
    /**
     * RespCode sits on the reply itself here, not inside each Data entry as in the other pay
     * replies.
     */
    String RespCode;
    ArrayList<Data> data;

    public int getError() {
        return error;
    }

    public String getRespCode() {
        return RespCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        String sign;
        String OrderNumber;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }
    }
}
