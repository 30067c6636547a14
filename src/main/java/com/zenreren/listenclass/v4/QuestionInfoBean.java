/*
 * Serializable holder for a list of QuestionBean entries plus integer settings for question
 * version, ask way and answer way, all reached through getters and setters.
 */
package com.zenreren.listenclass.v4;

import com.zenreren.listenclass.bean.QuestionBean;

import java.io.Serializable;
import java.util.List;

public class QuestionInfoBean implements Serializable {
    private List<QuestionBean> questionList;
    /**
     * Only readable from outside: the class has a getter for this field but no setter.
     */
    private int questionVersion;
    private int questionAskWay;

    private int AnsWay;

    public int getQuestionAskWay() {
        return questionAskWay;
    }

    public void setQuestionAskWay(int questionAskWay) {
        this.questionAskWay = questionAskWay;
    }

    public int getAnsWay() {
        return AnsWay;
    }

    public void setAnsWay(int ansWay) {
        AnsWay = ansWay;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }


    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }
}
