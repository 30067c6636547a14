package com.zenreren.common.adapter;

/** A question asked in a live class, as the question list returns it. */
public class QuestionBeanItem {
    private String userName;
    private String content;
    private String createdTime;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
