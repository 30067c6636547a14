/*
 * Lists the answer modes for a question, each with a numeric code from 1 to 3 and a description;
 * only the code is exposed.
 */
package com.zenreren.listenclass.common;

public enum QuestionAnswerWay {
    QUESTION_COMMON(1,"全班作答"), QUESTION_QUICK(2,"抢答"),QUESTION_POINTER(3,"指定作答");


    private final int code;
    private final String description;

    public int getCode() {
        return code;
    }

    QuestionAnswerWay(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
