package com.zenreren.common.adapter;

/** A heading row of a list. */
public class Title {
    private String title;

    public Title(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
