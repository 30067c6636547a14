/*
 * Holds one page of order history, as returned by the paged history request: an error code plus a
 * list of Data records. Each record carries order number, type name and value, buy time and buy
 * type, order status, an open-state flag and an OutTime count. Everything is exposed through plain
 * getters and setters with no checks.
 */
package com.zenreren.onlinecloudclass.vip.bean;

import java.util.ArrayList;

public class VIPPayOrderHistoryBean {
   int error;
    /**
     * Stays null until set, so callers cannot assume an empty list.
     */
    ArrayList<Data> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }


    /**
     * Non-static inner class, tied to an enclosing bean instance like the response it belongs to.
     */
    public class Data{
        String OrderNumber;
        String TypeName;
        String TypeValue;
        String BuyTime;
        String BuyType;
        String OrderStatus;
        /**
         * Defaults to false when unset; the accessors isOpenState and setOpenState name the
         * property openState, while the field keeps the is prefix.
         */
        boolean isOpenState;

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(String typeValue) {
            TypeValue = typeValue;
        }

        public String getBuyTime() {
            return BuyTime;
        }

        public void setBuyTime(String buyTime) {
            BuyTime = buyTime;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getBuyType() {
            return BuyType;
        }

        public void setBuyType(String buyType) {
            BuyType = buyType;
        }

        public boolean isOpenState() {
            return isOpenState;
        }

        public void setOpenState(boolean openState) {
            isOpenState = openState;
        }

        public int getOutTime() {
            return OutTime;
        }

        public void setOutTime(int outTime) {
            OutTime = outTime;
        }

        /**
         * Declared after its accessors, which is legal for Java fields; as an int it reads 0 when
         * never set.
         */
        int OutTime;
    }
}
