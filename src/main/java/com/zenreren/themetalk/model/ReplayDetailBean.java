/*
 * Carries the detail of a single reply as Gson parses it from JSON, using the same keys as
 * CommentBean.ReplyInfoBean plus a replyFile list. Each accessor reads or writes one field without
 * checks. The class neither implements Serializable nor overrides equals or hashCode, so two
 * instances are equal only when they are the same object.
 */
package com.zenreren.themetalk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * It has no typed file class of its own, so attachments reach callers only through the untyped
 * ReplyFile.
 */
public class ReplayDetailBean {

    @SerializedName("courseID")
    private String CourseID;
    @SerializedName("commentID")
    private String CommentID;
    @SerializedName("replyID")
    private String ReplyID;
    @SerializedName("replyContent")
    private String ReplyContent;
    @SerializedName("userID")
    private String UserID;
    @SerializedName("userName")
    private String UserName;
    @SerializedName("beRepliedID")
    private String BeRepliedID;
    @SerializedName("beRepliedUserID")
    private String BeRepliedUserID;
    @SerializedName("beRepliedUserName")
    private String BeRepliedUserName;
    @SerializedName("orderNo")
    private String OrderNo;
    @SerializedName("createdTime")
    private String CreatedTime;
    @SerializedName("photoUrl")
    private String PhotoUrl;
    /**
     * Because the field is declared as List<?>, Gson has no element type to target and uses its
     * generic handling, which turns JSON objects into maps and numbers into Double. Callers must
     * check element types themselves.
     */
    @SerializedName("replyFile")
    private List<?> ReplyFile;

    public String getBeRepliedID() {
        return BeRepliedID;
    }

    public void setBeRepliedID(String beRepliedID) {
        BeRepliedID = beRepliedID;
    }

    public String getBeRepliedUserID() {
        return BeRepliedUserID;
    }

    public void setBeRepliedUserID(String beRepliedUserID) {
        BeRepliedUserID = beRepliedUserID;
    }

    public String getBeRepliedUserName() {
        return BeRepliedUserName;
    }

    public void setBeRepliedUserName(String beRepliedUserName) {
        BeRepliedUserName = beRepliedUserName;
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getReplyID() {
        return ReplyID;
    }

    public void setReplyID(String replyID) {
        ReplyID = replyID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public List<?> getReplyFile() {
        return ReplyFile;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getReplyFile.
     */
    public void setReplyFile(List<?> replyFile) {
        ReplyFile = replyFile;
    }


}
