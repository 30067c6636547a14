/*
 * Holds a debate's two stance titles and an elapsed-time count, using the same positiveTitle,
 * negativeTitle and DoTime names as DebateStateBean. It has only plain getters and setters and
 * does no checking.
 */
package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;

public class DebatePointBean implements Serializable {
    private int DoTime;
    private String positiveTitle;
    private String negativeTitle;

    public String getNegativeTitle() {
        return negativeTitle;
    }

    public void setNegativeTitle(String negativeTitle) {
        this.negativeTitle = negativeTitle;
    }

    public String getPositiveTitle() {
        return positiveTitle;
    }

    public void setPositiveTitle(String positiveTitle) {
        this.positiveTitle = positiveTitle;
    }

    public int getDoTime() {
        return DoTime;
    }

    public void setDoTime(int doTime) {
        DoTime = doTime;
    }
}
