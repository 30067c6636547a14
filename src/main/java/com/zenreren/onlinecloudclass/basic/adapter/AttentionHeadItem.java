/*
 * Mutable row model for one followed teacher's avatar: picture url, teacher id, display name and a
 * selection flag. The constructor sets all four values, and each setter can change one of them
 * afterwards.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

/**
 * 关注的老师头像项：头像、老师ID、老师姓名、是否选中
 */
public class AttentionHeadItem {

    private String headUrl;
    private String teacherID;
    private String userName;
    /**
     * Kept per item; nothing here stops more than one item from being selected.
     */
    private boolean selected;

    public AttentionHeadItem(String headUrl, String teacherID, String userName, boolean selected) {
        this.headUrl = headUrl;
        this.teacherID = teacherID;
        this.userName = userName;
        this.selected = selected;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
