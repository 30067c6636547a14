package com.zenreren.onlinecloudclass.basic.bean;

/**
 * Reply of OpenBind / UnBindOpen (Service_PersonalMgr.ashx). error is a String; callers turn it
 * into a number.
 */
public class SlideUnbindAccountBean {

    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
