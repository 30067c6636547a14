/*
 * Holds the reply listing member recharge card types: error is checked first, and each Data entry
 * carries a card type's id, name, active time and prices as strings. Data also keeps a selected
 * flag that, unlike the other fields, can be changed after the reply is read, so one card type can
 * be marked as chosen.
 */
package com.zenreren.onlinecloudclass.vip.bean;

import java.util.ArrayList;

/**
 * Reply of the VIP trade service. error is 0 on success; data stays null until set.
 */
public class VIPMemberRechargeCardTypeBean {
    int error;
    ArrayList<Data> data;

    public int getError() {
        return error;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        String VIPClassID;
        String VIPClassName;
        String ActiveTime;
        String Price;
        String LowPrice;
        /**
         * The only mutable field; the prices stay strings and no parsing or formatting happens in
         * this class.
         */
        boolean isSelected;

        public String getVIPClassID() {
            return VIPClassID;
        }

        public String getVIPClassName() {
            return VIPClassName;
        }

        public String getActiveTime() {
            return ActiveTime;
        }

        public String getPrice() {
            return Price;
        }

        public String getLowPrice() {
            return LowPrice;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
