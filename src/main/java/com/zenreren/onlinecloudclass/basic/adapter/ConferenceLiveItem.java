/*
 * Immutable value for one conference card: cover URL, title, time text and a state number, all set
 * once by the constructor and read through getters. The binder shows the live label only when
 * state is 1.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

/**
 * 会议列表项：封面、标题、时间、状态（1 直播，2 回放）
 */
public class ConferenceLiveItem {

    private String imgCover;
    private String title;
    private String time;
    private int state;

    public ConferenceLiveItem(String imgCover, String title, String time, int state) {
        this.imgCover = imgCover;
        this.title = title;
        this.time = time;
        this.state = state;
    }

    public String getImgCover() {
        return imgCover;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getState() {
        return state;
    }
}
