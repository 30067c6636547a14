/*
 * Carries the state of one in-class question: title, content, type, index, option count, image
 * address, the correct and student answers, whether it is being asked and whether an answer was
 * committed. It is Serializable, so the whole object can be passed or stored as one value. Each
 * field is reached through a plain getter and setter.
 */
package com.zenreren.listenclass.bean;

import java.io.Serializable;

/**
 * The title starts as a fixed non-empty string and both answers start empty. Their getters
 * therefore return non-null values until a setter stores null, while Content and ImageUrl stay
 * null until set.
 */
public class QuestionBean implements Serializable {
    /**
     * 题干
     */
    private String QueTitle = "\u6559\u5e08\u672a\u8bbe\u7f6e\u9898\u5e72\u5185\u5bb9";
    /**
     * 是否正在提问
     */
    private boolean questionState;
    /**
     * 正确答案
     */
    private String QueAnswer = "";
    /**
     * 学生答案
     */
    private String StuAnswer = "";
    /**
     * 提交状态
     */
    private boolean CommitState;
    /**
     * 题目内容
     */
    private String Content;
    /**
     * 选项个数
     */
    private int OptionsNum;
    /**
     * 题目索引
     */
    private int Index;
    /**
     * 题目类型
     */
    private int QueType;
    /**
     * 图片地址
     */
    private String ImageUrl;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public int getQueType() {
        return QueType;
    }

    public void setQueType(int queType) {
        QueType = queType;
    }

    public String getQueAnswer() {
        return QueAnswer;
    }

    public void setQueAnswer(String queAnswer) {
        QueAnswer = queAnswer;
    }

    public String getStuAnswer() {
        return StuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        StuAnswer = stuAnswer;
    }

    public String getQueTitle() {
        return QueTitle;
    }

    public void setQueTitle(String queTitle) {
        QueTitle = queTitle;
    }

    public int getOptionsNum() {
        return OptionsNum;
    }

    public void setOptionsNum(int optionsNum) {
        OptionsNum = optionsNum;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean getCommitState() {
        return CommitState;
    }

    public void setCommitState(boolean commitState) {
        CommitState = commitState;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Reads questionState; it pairs with setQuestionState even though its name lacks the get
     * prefix.
     */
    public boolean isQuestioning() {
        return questionState;
    }

    public void setQuestionState(boolean questionState) {
        this.questionState=questionState;
    }
}
