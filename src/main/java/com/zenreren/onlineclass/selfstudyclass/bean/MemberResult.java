/*
 * Gson fills MemberResult from the Chat/GetGroupMember answer. The status code and back code are
 * checked first, and the members are then read from data, whose user list holds UserListDTO
 * entries.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of Chat/GetGroupMember: StatusCode 200 and BackCode 0 mean success; Data.UserList holds
 * the members of the group.
 */
public class MemberResult {
    /**
     * The status and back codes both default to 0 when their key is missing, so a missing
     * StatusCode does not read as 200.
     */
    @SerializedName(value = "StatusCode", alternate = {"statusCode"})
    private int statusCode;
    @SerializedName(value = "BackCode", alternate = {"backCode"})
    private int backCode;
    /**
     * Null when the answer has no Data key, as may happen on failure.
     */
    @SerializedName(value = "Data", alternate = {"data"})
    private DataDTO data;

    public int getStatusCode() {
        return statusCode;
    }

    public int getBackCode() {
        return backCode;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Only the nested UserListDTO implements Serializable. The wrapper itself is never put in an
     * intent.
     */
    public static class DataDTO {
        @SerializedName(value = "UserList", alternate = {"userList"})
        private List<UserListDTO> userList;

        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        public List<UserListDTO> getUserList() {
            return userList;
        }

        /**
         * Serializable: the member list travels to the group info screen as an intent extra.
         */
        public static class UserListDTO implements Serializable {
            /**
             * The key here is "UserID", with a capital "D". The alternate covers only "userID", so
             * "UserId" is not matched.
             */
            @SerializedName(value = "UserID", alternate = {"userID"})
            private String userID;
            @SerializedName(value = "UserName", alternate = {"userName"})
            private String userName;
            @SerializedName(value = "PhotoPath", alternate = {"photoPath"})
            private String photoPath;

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhotoPath() {
                return photoPath;
            }
        }
    }
}
