/*
 * Gson model of a paged list response: a status code, an error code and a message wrap a Data
 * object that holds a total count, a page value and the item list. Each @SerializedName maps a
 * capitalised JSON key onto a lowercase field, so renaming a field does not change the JSON it
 * reads. TListDTO is also the row type that the schoolList_by_page DAO inserts, updates and reads
 * back, one field per column.
 */
package com.zenreren.base.authentication.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BureauTargetBean {

    /**
     * Gson matches these keys by exact case. If a key is absent, an int field stays 0 and an
     * object field stays null.
     */
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("ErrCode")
    private int errCode;
    @SerializedName("Msg")
    private String msg;
    /**
     * This is null when the response has no Data key, so callers must check it before calling
     * getTList.
     */
    @SerializedName("Data")
    private DataDTO data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        @SerializedName("TCounts")
        private int tCounts;
        @SerializedName("TPage")
        private int tPage;
        @SerializedName("TList")
        private List<TListDTO> tList;

        public int getTCounts() {
            return tCounts;
        }

        public void setTCounts(int tCounts) {
            this.tCounts = tCounts;
        }

        public int getTPage() {
            return tPage;
        }

        public void setTPage(int tPage) {
            this.tPage = tPage;
        }

        public List<TListDTO> getTList() {
            return tList;
        }

        public void setTList(List<TListDTO> tList) {
            this.tList = tList;
        }

        /**
         * Instances come either from Gson parsing or from a database cursor. In the second case
         * every field is filled from the column of the same name.
         */
        public static class TListDTO {
            @SerializedName("TID")
            private String tID;
            @SerializedName("TName")
            private String tName;
            /**
             * The primitive int types mean an absent TType or RowNumber reads as 0, not as
             * missing, and is stored as 0 in the database.
             */
            @SerializedName("TType")
            private int tType;
            @SerializedName("TUrl")
            private String tUrl;
            @SerializedName("RowNumber")
            private int rowNumber ;
            private String sortLetters;

            public String getTID() {
                return tID;
            }

            public void setTID(String tID) {
                this.tID = tID;
            }

            public String getTName() {
                return tName;
            }

            public void setTName(String tName) {
                this.tName = tName;
            }

            public int getTType() {
                return tType;
            }

            public void setTType(int tType) {
                this.tType = tType;
            }

            public String getTUrl() {
                return tUrl;
            }

            public void setTUrl(String tUrl) {
                this.tUrl = tUrl;
            }

            public int getRowNumber() {
                return rowNumber;
            }

            public void setRowNumber(int rowNumber) {
                this.rowNumber = rowNumber;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }
        }
    }
}
