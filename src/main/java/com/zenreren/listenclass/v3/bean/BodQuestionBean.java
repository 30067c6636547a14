package com.zenreren.listenclass.v3.bean;

import com.zenreren.listenclass.bean.QuestionBean;

import java.util.List;

/**
 * Groups questions under one QuestionId. QuestionNum is stored on its own and is not taken from
 * the size of Question, so the two can differ.
 */
public class BodQuestionBean {
    private String QuestionId;//用来区分组
    private int QuestionType;//编号
    private int QuestionNum;//题目个数
    /**
     * Null until setQuestion is called, since no default list is created.
     */
    private List<QuestionBean> Question;
    private String createdTime;
    private int questionStatus;

    /**
     * Rows are shown only for question sets that have questions, so a row position is mapped
     * back to its set in the list. A position past the shown rows is returned as it is.
     */
    public static int indexOfShown(List<BodQuestionBean> sets, int position) {
        int count = -1;
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).getQuestion().size() > 0) {
                count++;
                if (count == position) {
                    return i;
                }
            }
        }
        return position;
    }


    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int questionType) {
        QuestionType = questionType;
    }

    public int getQuestionNum() {
        return QuestionNum;
    }

    public void setQuestionNum(int questionNum) {
        QuestionNum = questionNum;
    }

    public List<QuestionBean> getQuestion() {
        return Question;
    }

    public void setQuestion(List<QuestionBean> question) {
        Question = question;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
