/*
 * Models the request envelope for fetching recent messages in a group session: a message type, a
 * client type and a small DataDTO with session, sender, group and start-message ids.
 * RequestHelper.getRecentHistoryMessage fills every field and turns the object into JSON with
 * Gson, so the @SerializedName values are the keys that go on the wire.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

public class RecentHistoryBean {
    @SerializedName("MessageType")
    private int messageType;
    @SerializedName("ClientType")
    private int clientType;
    @SerializedName("Data")
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * DataDTO uses a subset of the GroupHistoryBean payload keys, with no date, paging or teacher
     * flag, so this request carries only the session identity and a starting message id.
     */
    public static class DataDTO {
        @SerializedName("SessionID")
        private String sessionID;
        @SerializedName("SenderID")
        private String senderID;
        @SerializedName("ReceiverOrGroupID")
        private String receiverOrGroupID;
        @SerializedName("SessionType")
        private int sessionType;
        /**
         * RequestHelper sends an empty string here, while the teacher-history request passes a
         * caller-given id under the same key.
         */
        @SerializedName("StartQueryMsgID")
        private String startQueryMsgID;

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

        public String getStartQueryMsgID() {
            return startQueryMsgID;
        }

        public void setStartQueryMsgID(String startQueryMsgID) {
            this.startQueryMsgID = startQueryMsgID;
        }
    }
}
