/*
 * Holds one course comment as Gson parses it from JSON, along with its nested replies and attached
 * files. The outer class and both nested classes implement Serializable, so the whole object graph
 * can go through Java serialization. Every field carries a @SerializedName key, except two
 * recommendation fields. The accessors only read and write fields. Equality works differently at
 * each level: a comment is matched by its ID plus its reply count, and a reply by its reply ID
 * alone.
 */
package com.zenreren.themetalk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ReplyCount is kept separately from the ReplyInfo list, and nothing here derives one from the
 * other.
 */
public class CommentBean implements Serializable{

    @SerializedName("courseID")
    private String CourseID;
    @SerializedName("commentID")
    private String CommentID;
    @SerializedName("commentContent")
    private String CommentContent;
    @SerializedName("userID")
    private String UserID;
    @SerializedName("userName")
    private String UserName;
    @SerializedName("orderNo")
    private String OrderNo;
    @SerializedName("createdTime")
    private String CreatedTime;
    @SerializedName("photoUrl")
    private String PhotoUrl;
    @SerializedName("replyCount")
    private int ReplyCount;
    /**
     * Starts as an empty list, so a bean created with new reads as empty rather than null until a
     * setter or Gson replaces it.
     */
    @SerializedName("replyInfo")
    private List<ReplyInfoBean> ReplyInfo = new ArrayList<>();

    private int isRecommend;
    private int recommendNum;

    /**
     * The JSON key here is fileUrlList. This field has no initializer, unlike ReplyInfo, so it
     * stays null until something sets it.
     */
    @SerializedName("fileUrlList")
    private List<CommentFileBean> CommentFile;


    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String CourseID) {
        this.CourseID = CourseID;
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String CommentID) {
        this.CommentID = CommentID;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String CommentContent) {
        this.CommentContent = CommentContent;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int ReplyCount) {
        this.ReplyCount = ReplyCount;
    }

    public List<ReplyInfoBean> getReplyInfo() {
        return ReplyInfo;
    }

    /**
     * Replaces the list reference itself, so passing null discards the empty-list default.
     */
    public void setReplyInfo(List<ReplyInfoBean> ReplyInfo) {
        this.ReplyInfo = ReplyInfo;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public List<CommentFileBean> getCommentFile() { return CommentFile; }

    public void setCommentFile(List<CommentFileBean> commentFile) {
        CommentFile = commentFile;
    }

    /**
     * Matches only on CommentID plus ReplyCount. For example, two beans with ID "c1" and reply
     * counts 2 and 3 are unequal, so a list comparison treats a comment whose reply count changed
     * as a different item. Content, user and file fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentBean)) {
            return false;
        }
        CommentBean o=(CommentBean) obj;
        // This identity check comes after the instanceof test, so null and other types have
        // already returned false.
        if (this == obj) {
            return true;
        }
        if(!(CommentID.equals(o.getCommentID()) &
                ReplyCount==o.getReplyCount())){
            return false;
        }
        return true ;
    }

    /**
     * Static nested class, so instances need no enclosing CommentBean and Gson can build them
     * directly.
     */
    public static class ReplyInfoBean implements Serializable {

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

        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String CourseID) {
            this.CourseID = CourseID;
        }

        public String getCommentID() {
            return CommentID;
        }

        public void setCommentID(String CommentID) {
            this.CommentID = CommentID;
        }

        public String getReplyID() {
            return ReplyID;
        }

        public void setReplyID(String ReplyID) {
            this.ReplyID = ReplyID;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String ReplyContent) {
            this.ReplyContent = ReplyContent;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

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

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }

        /**
         * Derived from ReplyID only, with 0 when it is null, so replies sharing an ID hash alike
         * and a HashSet or HashMap keeps one entry per reply ID.
         */
        @Override
        public int hashCode() {
            return ReplyID == null ? 0 : ReplyID.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ReplyInfoBean))
                return false;

            ReplyInfoBean replyInfoBean = (ReplyInfoBean) o;

            if (this == o)
                return true;

            // Different hashes imply different ReplyIDs, so most non-matching pairs exit here;
            // equal hashes still need the string check below.
            if (replyInfoBean.hashCode() != hashCode())
                return false;

            // For example, two beans with ReplyID "r7" but different ReplyContent are equal.
            if (ReplyID.equals(replyInfoBean.ReplyID))
                return true;

            return false;
        }
    }


    /**
     * Stores FTP, HTTP and WAN HTTP addresses independently; nothing here chooses between them or
     * requires any to be set.
     */
    public static class CommentFileBean implements Serializable{

        /**
         * Kept as a raw int that this class never interprets.
         */
        @SerializedName("fileType")
        private int FileType;
        @SerializedName("ftpUrl")
        private String FtpUrl;
        @SerializedName("httpUrl")
        private String HttpUrl;
        /**
         * Duration stays a String, so any numeric use needs parsing by the caller.
         */
        @SerializedName("duration")
        private String Duration;
        @SerializedName("wanHttpUrl")
        private String WANHttpUrl;

        public int getFileType() {
            return FileType;
        }

        public void setFileType(int FileType) {
            this.FileType = FileType;
        }

        public String getFtpUrl() {
            return FtpUrl;
        }

        public void setFtpUrl(String FtpUrl) {
            this.FtpUrl = FtpUrl;
        }

        public String getHttpUrl() {
            return HttpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            HttpUrl = httpUrl;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getWANHttpUrl() {
            return WANHttpUrl;
        }

        public void setWANHttpUrl(String WANHttpUrl) {
            this.WANHttpUrl = WANHttpUrl;
        }
    }
}
