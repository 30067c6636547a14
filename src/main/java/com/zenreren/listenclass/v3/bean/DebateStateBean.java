/*
 * Keeps the live state of a debate: the current stage as a string, the elapsed time, both sides'
 * member IDs, whether each side has spoken and concluded, and each side's summed absence time.
 * Every field has a default. A new instance therefore starts at stage select, with zero elapsed
 * time, empty member lists, no side marked as spoken or concluded, and both absence totals at 300
 * seconds. The setters do no checking, so any stage string or flag text is stored exactly as
 * given.
 */
package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DebateStateBean implements Serializable {

    private String positiveTitle;//保存辩论正方观点内容
    private String negativeTitle;//保存辩论反方观点内容
    /**
     * The stage is matched by string, so a new value must use the exact spelling its readers
     * compare against. The default here is select.
     */
    private String state = "select";//当前状态 selectStudent 选拔学生状态  spot论题确定状态  stop暂停 start 开始  正方开始发言：squareStart  反方开始发言：negativeStart  自由辩论：Free 正方结辩:squareEnd 反方结辩:negativeEnd 反方结束markLesson
    private int DoTime = 0;//已用时
    private List<String> SquareGroup = new ArrayList<>();//正方组成员ID
    private List<String> NegativeGroup = new ArrayList<>();//反方组成员ID
    /**
     * The four speak and conclusion flags are strings rather than booleans, so callers test them
     * with equals against Y or N. Any other text is stored as given.
     */
    private String SquareSpeakState = "N";//正方是否发言,Y为已发言,N为未发言
    private String NegativeSpeakState = "N";//反方是否发言,Y为已发言,N为未发言
    private String SquareConclusionState = "N";//正方是否结辩,Y为已结辩,N为未结辩
    private String NegativeConclusionState = "N";//反方是否结辩,Y为已结辩,N为未结辩
    /**
     * Both absence totals start at 300, not 0. Nothing in this class adds to them or compares
     * them; that is left to the callers.
     */
    private int SquareLeaveTime = 300;//自由辩论阶段正方成员中途离开的时长和。超过300s则表示超时,单位秒
    private int NegativeLeaveTime = 300;//自由辩论阶段反方成员中途离开的时长和。超过300s则表示超时,单位秒

    public String getSquareConclusionState() {
        return SquareConclusionState;
    }

    public void setSquareConclusionState(String squareConclusionState) {
        SquareConclusionState = squareConclusionState;
    }

    public String getNegativeConclusionState() {
        return NegativeConclusionState;
    }

    public void setNegativeConclusionState(String negativeConclusionState) {
        NegativeConclusionState = negativeConclusionState;
    }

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getDoTime() {
        return DoTime;
    }

    public void setDoTime(int doTime) {
        DoTime = doTime;
    }

    public List<String> getSquareGroup() {
        return SquareGroup;
    }

    public void setSquareGroup(List<String> squareGroup) {
        SquareGroup = squareGroup;
    }

    public List<String> getNegativeGroup() {
        return NegativeGroup;
    }

    public void setNegativeGroup(List<String> negativeGroup) {
        NegativeGroup = negativeGroup;
    }

    public String getSquareSpeakState() {
        return SquareSpeakState;
    }

    public void setSquareSpeakState(String squareSpeakState) {
        SquareSpeakState = squareSpeakState;
    }

    public String getNegativeSpeakState() {
        return NegativeSpeakState;
    }

    public void setNegativeSpeakState(String negativeSpeakState) {
        NegativeSpeakState = negativeSpeakState;
    }

    public int getSquareLeaveTime() {
        return SquareLeaveTime;
    }

    public void setSquareLeaveTime(int squareLeaveTime) {
        SquareLeaveTime = squareLeaveTime;
    }

    public int getNegativeLeaveTime() {
        return NegativeLeaveTime;
    }

    public void setNegativeLeaveTime(int negativeLeaveTime) {
        NegativeLeaveTime = negativeLeaveTime;
    }
}
