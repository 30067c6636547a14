/*
 * Carries a file-style message record whose four top-level fields Gson fills from capitalized JSON
 * keys through @SerializedName. The msgFilePath field is declared as a String, so that key is read
 * as text. The nested MsgFilePath type is not the field's type and stands apart from it: it
 * describes a content string, an isAppiont flag and a receive list of ReceiveDto entries, each
 * with a position, user ID and user name. All state is per instance, and there is no logic beyond
 * getters and setters.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageFileAtOther {
    /**
     * Gson reads the JSON key MsgFileID into this camelCase field; without the annotation it would
     * look for the key msgFileID instead.
     */
    @SerializedName("MsgFileID")
    private String msgFileID;
    @SerializedName("MsgFileName")
    private String msgFileName;
    @SerializedName("MsgFilePath")
    private String msgFilePath;
    /**
     * A primitive long, so a key absent from the JSON leaves it at 0 rather than null.
     */
    @SerializedName("MsgFileSize")
    private long msgFileSize;

    public static class MsgFilePath {


        /**
         * content : 内容内容...
         * isAppiont : true
         * receive : [{"appiontPosition":0,"userID":"用户ID","userName":"用户名"},{"appiontPosition":0,"userID":"用户ID","userName":"用户名"},{"appiontPosition":0,"userID":"用户ID","userName":"用户名"},{"appiontPosition":0,"userID":"用户ID","userName":"用户名"},{"appiontPosition":0,"userID":"用户ID","userName":"用户名"}]
         */

        private String content;
        /**
         * No annotation here, so Gson matches the key isAppiont by field name, while the setter
         * drops the is prefix and is named setAppiont.
         */
        private boolean isAppiont;
        /**
         * Stays null, not empty, when the JSON has no receive key.
         */
        private List<ReceiveDto> receive;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isAppiont() {
            return isAppiont;
        }

        public void setAppiont(boolean appiont) {
            isAppiont = appiont;
        }

        public List<ReceiveDto> getReceive() {
            return receive;
        }

        public void setReceive(List<ReceiveDto> receive) {
            this.receive = receive;
        }

        public static class ReceiveDto {
            /**
             * appiontPosition : 0
             * userID : 用户ID
             * userName : 用户名
             */

            private int appiontPosition;
            private String userID;
            private String userName;

            public int getAppiontPosition() {
                return appiontPosition;
            }

            public void setAppiontPosition(int appiontPosition) {
                this.appiontPosition = appiontPosition;
            }

            public String getUserID() {
                return userID;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    public String getMsgFileID() {
        return msgFileID;
    }

    public void setMsgFileID(String msgFileID) {
        this.msgFileID = msgFileID;
    }

    public String getMsgFileName() {
        return msgFileName;
    }

    public void setMsgFileName(String msgFileName) {
        this.msgFileName = msgFileName;
    }

    public String getMsgFilePath() {
        return msgFilePath;
    }

    public void setMsgFilePath(String msgFilePath) {
        this.msgFilePath = msgFilePath;
    }

    public long getMsgFileSize() {
        return msgFileSize;
    }

    public void setMsgFileSize(long msgFileSize) {
        this.msgFileSize = msgFileSize;
    }
}
