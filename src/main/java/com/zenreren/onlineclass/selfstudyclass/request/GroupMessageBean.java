/*
 * Carries one outgoing group chat message as a Gson-serialised frame: the caller fills
 * MessageType, ClientType and a DataDTO through setters, and Gson writes every field under its
 * capitalised key. DataDTO describes the school, session, sender and group of the message together
 * with its content, so a single object carries the whole message.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.annotations.SerializedName;

/**
 * Group message frame (1101). MsgContent is the text, or the file part as a nested object.
 */
public class GroupMessageBean {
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
     * Unlike the DataDTO of most other frames, this one has only the implicit no-argument
     * constructor plus setters, so fields left unset stay null (left out of the JSON by a default
     * Gson) or 0 for the int fields.
     */
    public static class DataDTO {
        @SerializedName("SchoolID")
        private String schoolID;
        @SerializedName("SessionID")
        private String sessionID;
        /**
         * A client-side id for this message, set by the caller before sending; nothing in this
         * class creates or checks it.
         */
        @SerializedName("ClientMsgID")
        private String clientMsgID;
        @SerializedName("SenderID")
        private String senderID;
        @SerializedName("SenderType")
        private int senderType;
        @SerializedName("SenderName")
        private String senderName;
        @SerializedName("SenderPhotoPath")
        private String senderPhotoPath;
        @SerializedName("GroupID")
        private String groupID;
        @SerializedName("GroupType")
        private int groupType;
        @SerializedName("GroupName")
        private String groupName;
        @SerializedName("GroupPhotoPath")
        private String groupPhotoPath;
        /**
         * Declared as Object so Gson serialises whatever runtime type is set: a String becomes a
         * JSON string and any other object becomes a nested JSON object of its fields. If this
         * class is instead read back with Gson, a nested object arrives as a map and numbers as
         * Double, not as the original type.
         */
        @SerializedName("MsgContent")
        private Object msgContent;
        /**
         * Nothing in this class checks that MsgType agrees with the value held in MsgContent; the
         * caller sets both.
         */
        @SerializedName("MsgType")
        private int msgType;

        /**
         * The getter and setter spell SchoolId while the field and JSON key say SchoolID; Gson
         * works on the field, so the accessor names do not affect the JSON.
         */
        public String getSchoolId() {
            return schoolID;
        }

        public void setSchoolId(String schoolID) {
            this.schoolID = schoolID;
        }

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getClientMsgID() {
            return clientMsgID;
        }

        public void setClientMsgID(String clientMsgID) {
            this.clientMsgID = clientMsgID;
        }

        public String getSenderID() {
            return senderID;
        }

        public void setSenderID(String senderID) {
            this.senderID = senderID;
        }

        public int getSenderType() {
            return senderType;
        }

        public void setSenderType(int senderType) {
            this.senderType = senderType;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderPhotoPath() {
            return senderPhotoPath;
        }

        public void setSenderPhotoPath(String senderPhotoPath) {
            this.senderPhotoPath = senderPhotoPath;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupPhotoPath() {
            return groupPhotoPath;
        }

        public void setGroupPhotoPath(String groupPhotoPath) {
            this.groupPhotoPath = groupPhotoPath;
        }

        public Object getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(Object msgContent) {
            this.msgContent = msgContent;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }
}
