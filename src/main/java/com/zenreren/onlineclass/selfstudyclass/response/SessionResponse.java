/*
 * Describes one conversation entry in a session list, which Gson maps from JSON. It holds the
 * IsDelete, IsNodisturb, IsShield, IsTop and IsJumpPage flags, a snapshot of the newest message,
 * the receiver or group it targets, and an unread count. Flags are primitive ints, so an absent
 * key reads back as 0, and absent strings read back as null. Each getter returns the field exactly
 * as parsed and each setter overwrites it, with no validation and no link between fields.
 */
package com.zenreren.onlineclass.selfstudyclass.response;

import com.google.gson.annotations.SerializedName;

public class SessionResponse {

    /**
     * IsDelete
     */
    @SerializedName("IsDelete")
    private int isDelete;
    /**
     * 是否跳转OrJumpPage
     */
    @SerializedName("IsJumpPage")
    private int isJumpPage;
    /**
     * IsNodisturb
     */
    @SerializedName("IsNodisturb")
    private int isNodisturb;
    /**
     * IsShield
     */
    @SerializedName("IsShield")
    private int isShield;
    /**
     * IsTop
     */
    @SerializedName("IsTop")
    private int isTop;
    /**
     * LastDeleteMsgID
     */
    @SerializedName("LastDeleteMsgID")
    private String lastDeleteMsgID;
    /**
     * NewestMsgContent
     */
    @SerializedName("NewestMsgContent")
    private String newestMsgContent;
    /**
     * ID
     */
    @SerializedName("NewestMsgID")
    private String newestMsgID;
    /**
     * NewestMsgIsRevoke
     */
    @SerializedName("NewestMsgIsRevoke")
    private int newestMsgIsRevoke;
    /**
     * NewestMsgSenderID
     */
    @SerializedName("NewestMsgSenderID")
    private String newestMsgSenderID;
    /**
     * NewestMsgSenderName
     */
    @SerializedName("NewestMsgSenderName")
    private String newestMsgSenderName;
    /**
     * NewestMsgTime
     */
    @SerializedName("NewestMsgTime")
    private Object newestMsgTime;
    /**
     * NewestMsgType
     */
    @SerializedName("NewestMsgType")
    private int newestMsgType;
    /**
     * 消息接收方OrGroup
     */
    @SerializedName("ReceiverOrGroupID")
    private String receiverOrGroupID;
    /**
     * 消息接收方名称
     */
    @SerializedName("ReceiverOrGroupName")
    private String receiverOrGroupName;
    /**
     * 消息接收方头像路径
     */
    @SerializedName("ReceiverOrGroupPhotoPath")
    private String receiverOrGroupPhotoPath;
    /**
     * 接收方类型OrGroup
     */
    @SerializedName("ReceiverOrGroupType")
    private int receiverOrGroupType;
    /**
     * 消息发送方
     */
    @SerializedName("SenderID")
    private String senderID;
    /**
     * 会话ID
     */
    @SerializedName("SessionID")
    private String sessionID;
    /**
     * SessionType
     */
    @SerializedName("SessionType")
    private int sessionType;
    /**
     * UnreadMsgCount
     */
    @SerializedName("UnreadMsgCount")
    private int unreadMsgCount;

    /**
     * IsDelete is the raw integer from JSON; nothing here limits it to 0 or 1.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsJumpPage() {
        return isJumpPage;
    }

    public void setIsJumpPage(int isJumpPage) {
        this.isJumpPage = isJumpPage;
    }

    public int getIsNodisturb() {
        return isNodisturb;
    }

    public void setIsNodisturb(int isNodisturb) {
        this.isNodisturb = isNodisturb;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * Kept as a string id, and null when the reply lacks LastDeleteMsgID.
     */
    public String getLastDeleteMsgID() {
        return lastDeleteMsgID;
    }

    public void setLastDeleteMsgID(String lastDeleteMsgID) {
        this.lastDeleteMsgID = lastDeleteMsgID;
    }

    public String getNewestMsgContent() {
        return newestMsgContent;
    }

    public void setNewestMsgContent(String newestMsgContent) {
        this.newestMsgContent = newestMsgContent;
    }

    public String getNewestMsgID() {
        return newestMsgID;
    }

    public void setNewestMsgID(String newestMsgID) {
        this.newestMsgID = newestMsgID;
    }

    /**
     * Raw int flag for the newest message, parallel to the IsRevoke field of
     * RecentHistoryResponse.
     */
    public int getNewestMsgIsRevoke() {
        return newestMsgIsRevoke;
    }

    public void setNewestMsgIsRevoke(int newestMsgIsRevoke) {
        this.newestMsgIsRevoke = newestMsgIsRevoke;
    }

    public String getNewestMsgSenderID() {
        return newestMsgSenderID;
    }

    public void setNewestMsgSenderID(String newestMsgSenderID) {
        this.newestMsgSenderID = newestMsgSenderID;
    }

    public String getNewestMsgSenderName() {
        return newestMsgSenderName;
    }

    public void setNewestMsgSenderName(String newestMsgSenderName) {
        this.newestMsgSenderName = newestMsgSenderName;
    }

    /**
     * NewestMsgTime is typed Object, so Gson picks the runtime type from the JSON value: a string
     * gives a String, a number a Double, an object a map and an array a list. Callers must check
     * the type before use; for example, 42 in JSON comes back as the Double 42.0.
     */
    public Object getNewestMsgTime() {
        return newestMsgTime;
    }

    /**
     * This accepts any object, so a call here can change the runtime type that getNewestMsgTime
     * later returns.
     */
    public void setNewestMsgTime(Object newestMsgTime) {
        this.newestMsgTime = newestMsgTime;
    }

    public int getNewestMsgType() {
        return newestMsgType;
    }

    public void setNewestMsgType(int newestMsgType) {
        this.newestMsgType = newestMsgType;
    }

    public String getReceiverOrGroupID() {
        return receiverOrGroupID;
    }

    public void setReceiverOrGroupID(String receiverOrGroupID) {
        this.receiverOrGroupID = receiverOrGroupID;
    }

    public String getReceiverOrGroupName() {
        return receiverOrGroupName;
    }

    public void setReceiverOrGroupName(String receiverOrGroupName) {
        this.receiverOrGroupName = receiverOrGroupName;
    }

    public String getReceiverOrGroupPhotoPath() {
        return receiverOrGroupPhotoPath;
    }

    public void setReceiverOrGroupPhotoPath(String receiverOrGroupPhotoPath) {
        this.receiverOrGroupPhotoPath = receiverOrGroupPhotoPath;
    }

    /**
     * Raw int type of the receiver or group, stored without validation.
     */
    public int getReceiverOrGroupType() {
        return receiverOrGroupType;
    }

    public void setReceiverOrGroupType(int receiverOrGroupType) {
        this.receiverOrGroupType = receiverOrGroupType;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    /**
     * Same SessionID key that MsgAckResponse and RecentHistoryResponse carry, so entries from
     * those replies can be matched to this session by value.
     */
    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * UnreadMsgCount defaults to 0 when absent, so a value of 0 cannot tell a missing key apart
     * from a session with no unread messages.
     */
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
