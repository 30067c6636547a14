package com.zenreren.onlinecloudclass.vip.bean;

import java.util.ArrayList;

/**
 * Reply of the VIP trade service. error is 0 on success; data stays null until set.
 */
public class VIPZFBPayDataBean {
    int error;
    ArrayList<Data> data;

    public int getError() {
        return error;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        String TirdPay;
        String RespCode;
        String OrderNumber;

        public String getTirdPay() {
            return TirdPay;
        }

        public String getRespCode() {
            return RespCode;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }
    }
}
