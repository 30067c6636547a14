/*
 * Records one viewing entry: course id, course type code, an int CDN flag, watched duration and a
 * scan id. All five are set through one constructor and can then be changed through setters.
 */
package com.zenreren.common.bean;

/**
 * 历史记录Bean
 */
public class HistoryBean {
    //课程Id
    private String courseid;
    //课程类型 (1.点播课程，2.实时互动，3.录播课程，4.实时网络, 5.统计查询, 6.其他)
    private int typeFlag;
    //是否是cdn
    private int iscdn;
    // 观看播放时长
    private int duration;

    private String scanid;

    public HistoryBean(String courseid, int typeFlag, int iscdn, int duration, String scanid) {
        this.courseid = courseid;
        this.typeFlag = typeFlag;
        this.iscdn = iscdn;
        this.duration = duration;
        this.scanid = scanid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    /**
     * Returns the int flag as stored. JavaBeans treats an is- prefix as a getter only for boolean
     * properties, so bean introspection does not see this method as the reader of iscdn.
     */
    public int isIscdn() {
        return iscdn;
    }

    public void setIscdn(int iscdn) {
        this.iscdn = iscdn;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getScanid() {
        return scanid;
    }

    public void setScanid(String scanid) {
        this.scanid = scanid;
    }
}
