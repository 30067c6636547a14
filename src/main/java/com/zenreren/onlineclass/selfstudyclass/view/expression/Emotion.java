package com.zenreren.onlineclass.selfstudyclass.view.expression;

/**
 * One emoji of self_study_emotion.json: its code in text ("[/:smile]") and its drawable name.
 */
public class Emotion {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
