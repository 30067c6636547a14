package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;

/**
 * One question a student sent in class: text or a picture, with the sender's head picture and
 * the time it was sent.
 */
public class ClassQuestionMsgBean implements Serializable {

    private String message;
    private String imageUrl;
    private String sendTime;
    private String userHead;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
