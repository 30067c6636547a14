/*
 * Carries one discussion group's details as plain fields and defines no identity rules of its own.
 * Object's equals applies, so two instances with the same group number are still distinct in lists
 * and sets.
 */
package com.zenreren.listenclass.bean;

import java.io.Serializable;

/**
 * The discussion group a student joined (teacher message or group QR code): group number and
 * name, the group PC's address with its screen and FTP ports, FTP path and the group leader.
 */
public class GroupDiscussBean implements Serializable {

    private String groupNumber;
    private String groupName;
    private String ftpIp;
    /**
     * screenPort and groupFtpPort are two separate ports on the single host held in ftpIp. Both
     * read 0 until set.
     */
    private int screenPort;
    private int groupFtpPort;
    /**
     * ftpUser and ftpPwd are only read in this class, with getters and no setters.
     */
    private String ftpUser;
    private String ftpPwd;
    private String ftpPath;
    private String headMan;

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFtpIp() {
        return ftpIp;
    }

    public void setFtpIp(String ftpIp) {
        this.ftpIp = ftpIp;
    }

    public int getScreenPort() {
        return screenPort;
    }

    public void setScreenPort(int screenPort) {
        this.screenPort = screenPort;
    }

    public int getGroupFtpPort() {
        return groupFtpPort;
    }

    public void setGroupFtpPort(int groupFtpPort) {
        this.groupFtpPort = groupFtpPort;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public String getFtpPwd() {
        return ftpPwd;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public void setFtpPath(String ftpPath) {
        this.ftpPath = ftpPath;
    }

    public String getHeadMan() {
        return headMan;
    }

    public void setHeadMan(String headMan) {
        this.headMan = headMan;
    }
}
