/*
 * Plain mutable holder for a text and three int times. The no-arg constructor starts with empty
 * text and all three times at zero, and each setter overwrites its field with no check, so nothing
 * ties startTime, endTime and timeLength to one another.
 */
package com.zenreren.ijkvideoviewlib;

public class VideoData {

    private String eText;
    private int startTime;
    private int endTime;
    private int timeLength;

    /**
     * Empty text rather than null lets callers use geteText without a null check on a default
     * instance.
     */
    public VideoData(){
        this.eText="";
        this.startTime = 0;
        this.endTime = 0;
        this.timeLength = 0;
    }

    public VideoData(String eText, int startTime, int endTime, int timeLength) {
        this.eText = eText;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeLength = timeLength;
    }

    public String geteText() {
        return eText;
    }

    public void seteText(String eText) {
        this.eText = eText;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
