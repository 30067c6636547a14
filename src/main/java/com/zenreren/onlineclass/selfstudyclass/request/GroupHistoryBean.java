/*
 * Holds a Gson-mapped request envelope (a message type, a client type and a nested DataBean
 * payload) that RequestHelper uses both to query group history by date and to clear it.
 * RequestHelper fills the fields through the setters and serializes the whole object with Gson, so
 * the @SerializedName values, not the Java names, define the JSON keys that are sent.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupHistoryBean implements Serializable {

    @SerializedName("MessageType")
    private int messageType;
    @SerializedName("ClientType")
    private int clientType;
    @SerializedName("Data")
    private DataBean data;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean carries the query fields. getHistoryByDate sets the date, paging and teacher-only
     * flag, while deleteHistory sets LastReadMsgID but not the date, paging or teacher-only flag,
     * so fields a caller leaves unset go out as 0 for ints and are dropped for null strings under
     * Gson's default settings.
     */
    public static class DataBean {
        @SerializedName("SessionID")
        private String sessionID;
        @SerializedName("SenderID")
        private String senderID;
        @SerializedName("ReceiverOrGroupID")
        private String receiverOrGroupID;
        @SerializedName("SessionType")
        private int sessionType;
        @SerializedName("StartQueryMsgID")
        private String startQueryMsgID;
        /**
         * Sent as an int flag rather than a boolean: getHistoryByDate writes 1 when only teacher
         * messages are wanted and 0 otherwise.
         */
        @SerializedName("IsQueryTeaMsg")
        private int isQueryTeaMsg;
        @SerializedName("QueryDate")
        private String queryDate;
        @SerializedName("PageIndex")
        private int pageIndex;
        /**
         * getHistoryByDate pairs this with PageIndex 1 and a size of 50000, asking for one large
         * page.
         */
        @SerializedName("PageSize")
        private int pageSize;
        private String LastReadMsgID;

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getSenderID() {
            return senderID;
        }

        public void setSenderID(String senderID) {
            this.senderID = senderID;
        }

        public String getReceiverOrGroupID() {
            return receiverOrGroupID;
        }

        public void setReceiverOrGroupID(String receiverOrGroupID) {
            this.receiverOrGroupID = receiverOrGroupID;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public int getIsQueryTeaMsg() {
            return isQueryTeaMsg;
        }

        public void setIsQueryTeaMsg(int isQueryTeaMsg) {
            this.isQueryTeaMsg = isQueryTeaMsg;
        }

        public String getStartQueryMsgID() {
            return startQueryMsgID;
        }

        public void setStartQueryMsgID(String startQueryMsgID) {
            this.startQueryMsgID = startQueryMsgID;
        }

        public String getQueryDate() {
            return queryDate;
        }

        public void setQueryDate(String queryDate) {
            this.queryDate = queryDate;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getLastReadMsgID() {
            return LastReadMsgID;
        }

        public void setLastReadMsgID(String lastReadMsgID) {
            LastReadMsgID = lastReadMsgID;
        }
    }
}
