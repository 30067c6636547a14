/*
 * Describes one channel group in a class session: its number and name, a server address, the
 * screen-broadcast and file-transfer ports and path, the leader's name, the joining and leaving
 * students, the shared screen size, the member list, and a separate communication group ID and
 * name. Members are held as UserInfo entries, each with a user ID, a name and a UserHead value.
 * Every field is read and written through a plain getter and setter with no checks.
 */
package com.zenreren.listenclass.v3.bean;

import java.io.Serializable;
import java.util.List;

public class GroupInfoBeanV2 implements Serializable {

    private int GroupNumber;//信道组号
    private String GroupName;//信道组名称
    private String GroupIp;//信道组消息分发服务器IP
    /**
     * The ports and the screen width and height are ints that stay at 0 if never set, so a zero
     * here can mean the value was never filled in.
     */
    private int GroupScreenPort;//信道组屏幕广播端口
    private int FtpPort;//信道组FTP端口
    private String FtpPath;//信道组FTP路径
    private String GroupLeaderName;//组长昵称
    /**
     * LeaveStudent and JoinStudent are single strings, not lists. Any splitting into separate
     * names is left to whoever reads them.
     */
    private String LeaveStudent;//离开组的学生名单
    private String JoinStudent;//加入组的学生名单
    private int ScreenWidth;//屏幕分享宽度
    private int ScreenHeight;//屏幕分享高度


    /**
     * This stays null until set. The setter stores the caller's list itself, so changes the caller
     * makes to that list later also appear here.
     */
    private List<UserInfo> GroupMembers;//信道组用户列表

    private String CommunicationGroupID;
    private String CommunicationGroupName;



    public int getGroupNumber() {
        return GroupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        GroupNumber = groupNumber;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupIp() {
        return GroupIp;
    }

    public void setGroupIp(String groupIp) {
        GroupIp = groupIp;
    }

    public int getGroupScreenPort() {
        return GroupScreenPort;
    }

    public void setGroupScreenPort(int groupScreenPort) {
        GroupScreenPort = groupScreenPort;
    }

    public int getFtpPort() {
        return FtpPort;
    }

    public void setFtpPort(int ftpPort) {
        FtpPort = ftpPort;
    }

    public String getFtpPath() {
        return FtpPath;
    }

    public void setFtpPath(String ftpPath) {
        FtpPath = ftpPath;
    }

    public String getGroupLeaderName() {
        return GroupLeaderName;
    }

    public void setGroupLeaderName(String groupLeaderName) {
        GroupLeaderName = groupLeaderName;
    }

    public List<UserInfo> getGroupMembers() {
        return GroupMembers;
    }

    public void setGroupMembers(List<UserInfo> groupMembers) {
        GroupMembers = groupMembers;
    }

    public String getLeaveStudent() {
        return LeaveStudent;
    }

    public void setLeaveStudent(String leaveStudent) {
        LeaveStudent = leaveStudent;
    }

    public String getJoinStudent() {
        return JoinStudent;
    }

    public void setJoinStudent(String joinStudent) {
        JoinStudent = joinStudent;
    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        ScreenHeight = screenHeight;
    }

    public String getCommunicationGroupID() {
        return CommunicationGroupID;
    }

    public void setCommunicationGroupID(String communicationGroupID) {
        CommunicationGroupID = communicationGroupID;
    }


    public String getCommunicationGroupName() {
        return CommunicationGroupName;
    }

    public void setCommunicationGroupName(String communicationGroupName) {
        CommunicationGroupName = communicationGroupName;
    }

    /**
     * UserInfo is an inner class rather than a static one, so each instance holds a reference to
     * an enclosing GroupInfoBeanV2. Java code can only create one through an existing group,
     * written as group.new UserInfo().
     */
    public class UserInfo implements Serializable {
        private String userID;
        private String name;
        private String UserHead;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String userHead) {
            UserHead = userHead;
        }
    }
}
