/*
 * Gson fills GroupInfoBean from the group message's JSON, and its member list holds the nested
 * GroupDetailBean entries; both classes implement Serializable, and the head picture setter is the
 * only way either one changes after parsing.
 */
package com.zenreren.listenclass.v3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A teaching group the teacher end formed (JSON of the group message): number, name, leader and
 * the members with their head pictures.
 */
public class GroupInfoBean implements Serializable {

    /**
     * Each field takes either capitalization of its JSON key. A key that is missing leaves the
     * default: 0 for the number, null for the others.
     */
    @SerializedName(value = "GroupNum", alternate = {"groupNum"})
    private int GroupNum;
    @SerializedName(value = "GroupName", alternate = {"groupName"})
    private String GroupName;
    @SerializedName(value = "GroupLeader", alternate = {"groupLeader"})
    private String GroupLeader;
    /**
     * The member list is read under any of three key spellings.
     */
    @SerializedName(value = "mGroupDetailBeans", alternate = {"GroupDetailBeans", "groupDetailBeans"})
    private List<GroupDetailBean> mGroupDetailBeans;

    public int getGroupNum() {
        return GroupNum;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getGroupLeader() {
        return GroupLeader;
    }

    /**
     * Returns null when none of the list keys was present, so check it before iterating.
     */
    public List<GroupDetailBean> getmGroupDetailBeans() {
        return mGroupDetailBeans;
    }

    /**
     * One member of the group.
     */
    public static class GroupDetailBean implements Serializable {
        @SerializedName(value = "UserId", alternate = {"userId"})
        private String UserId;
        @SerializedName(value = "UserName", alternate = {"userName"})
        private String UserName;
        @SerializedName(value = "UserHead", alternate = {"userHead"})
        private String UserHead;

        public String getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserHead() {
            return UserHead;
        }

        /**
         * The only setter in either class, so a member's head picture can be replaced after
         * parsing.
         */
        public void setUserHead(String userHead) {
            UserHead = userHead;
        }
    }
}
