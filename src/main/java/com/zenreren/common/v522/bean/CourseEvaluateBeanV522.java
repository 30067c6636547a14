/*
 * One user's evaluation of a course. Only isRecommend and recommendNum have setters, so those two
 * can be updated in place after loading; the rest are read-only.
 */
package com.zenreren.common.v522.bean;

public class CourseEvaluateBeanV522 {
    /**
     * An int, not a boolean. setIsRecommend stores any value and leaves recommendNum unchanged, so
     * keeping the flag and its count consistent is up to the caller.
     */
    private int isRecommend;
    private int recommendNum;
    private String evaluateId;
    private String photoUrl;
    private String userName;
    private int evaluateNum;
    private String content;
    private String createdTime;
    private String userId;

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

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUserId() {
        return userId;
    }
}
