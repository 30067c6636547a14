/*
 * Tracks the follow-up question round of a debate. It holds one time limit and one elapsed time
 * shared by the round, plus one status per side giving who asks, the time left and a state code.
 */
package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;

public class DebateFaqBean implements Serializable {

    private int maxFAQTime;//最大追问辩论的时间
    private int doTime;//已过去的辩论的时间
    /**
     * Both side statuses are null until set, so readers must check for null before reading the
     * asker or the time left.
     */
    private FAQStatus negative;//反方
    private FAQStatus positive;//正方

    public int getDoTime() {
        return doTime;
    }

    public void setDoTime(int doTime) {
        this.doTime = doTime;
    }

    public int getMaxFAQTime() {
        return maxFAQTime;
    }

    public void setMaxFAQTime(int maxFAQTime) {
        this.maxFAQTime = maxFAQTime;
    }

    public FAQStatus getNegative() {
        return negative;
    }

    public void setNegative(FAQStatus negative) {
        this.negative = negative;
    }

    public FAQStatus getPositive() {
        return positive;
    }

    public void setPositive(FAQStatus positive) {
        this.positive = positive;
    }

    /**
     * Being a static nested class, it can be created on its own without a DebateFaqBean instance.
     * The same class serves both sides, and state is a bare int with no codes defined here.
     */
    public static class FAQStatus implements Serializable {
        private String faqer;//追问学生
        private int remainderTime;//追问时间
        private int state;//追问状态

        public String getFaqer() {
            return faqer;
        }

        public void setFaqer(String faqer) {
            this.faqer = faqer;
        }

        public int getRemainderTime() {
            return remainderTime;
        }

        public void setRemainderTime(int remainderTime) {
            this.remainderTime = remainderTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
