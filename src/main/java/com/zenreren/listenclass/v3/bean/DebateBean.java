/*
 * Describes a debate's setup and clock: the two sides' stances, the total and used time, the
 * remaining time, and the member ID lists for each side. All of these are read and written through
 * plain getters and setters.
 */
package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DebateBean implements Serializable {
    //教师端预设时，只有前两项有值
    //正方开始话，反方开始发言，双方自由辩论，正方做总结陈词，反方做总结陈词

    private String positivePoint;//正方观点内容
    private String negativePoint;//反方观点内容
    private int time;//总用时,单位秒
    private int DoTime;//已用时
    /**
     * Because -1 marks a stage that has run over, a check for time left has to test for values
     * above zero, not just for values other than zero.
     */
    private int RemainderTime;//剩余时长,剩余时长以0为准，正证常时间以秒为单位，正方发言、反方发言、自由辩论、正方结辩、反方结辩时间超时后以-1表示
    /**
     * Both member lists start empty rather than null. The setters store the list reference they
     * are given, so later edits the caller makes to that list show up here.
     */
    private List<String> SquareGroup=new ArrayList<>();//正方组成员ID
    private List<String> NegativeGroup=new ArrayList<>();//反方组成员ID


    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPositivePoint() {
        return positivePoint;
    }

    public void setPositivePoint(String positivePoint) {
        this.positivePoint = positivePoint;
    }

    public String getNegativePoint() {
        return negativePoint;
    }

    public void setNegativePoint(String negativePoint) {
        this.negativePoint = negativePoint;
    }

    public int getDoTime() {
        return DoTime;
    }

    public void setDoTime(int doTime) {
        DoTime = doTime;
    }

    public int getRemainderTime() {
        return RemainderTime;
    }

    public void setRemainderTime(int remainderTime) {
        RemainderTime = remainderTime;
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
}
