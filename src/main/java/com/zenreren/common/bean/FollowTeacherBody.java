/*
 * Carries a follow or unfollow request for one teacher: the teacher's id, a boolean flag, and the
 * teacher's name, head, subject and grade details. All eight values are supplied through the
 * single constructor, and each can be changed afterwards through its setter.
 */
package com.zenreren.common.bean;

/**
 * 文件名称：FollowTeacherBody
 */

public class FollowTeacherBody {
    //老师Id
    private String teacherid;
    //更新标识 true 关注， false 取消关注
    private boolean isfollow;
    //老师名字
    private String teachername;
    //老师头像地址
    private String teacherhead;
    //老师学科id
    private String teachersubjectId;
    //老师学科Name
    private String teachersubjectName;
    //老师教学年级id
    private String teachergradeId;
    //老师教学年级Name
    private String teachergradeName;

    /**
     * Parameters run in this order: id, follow flag, name, head, subject id, subject name, grade
     * id, grade name. Seven of them are Strings, so swapping two compiles yet stores values under
     * the wrong fields. No no-argument constructor is declared, so every instance needs all eight
     * values up front.
     */
    public FollowTeacherBody(String teacherid, boolean isfollow, String teachername, String teacherhead,String teachersubjectId,String teachersubjectName,String teachergradeId,String teachergradeName) {
        this.teacherid = teacherid;
        this.isfollow = isfollow;
        this.teachername = teachername;
        this.teacherhead = teacherhead;
        this.teachersubjectId = teachersubjectId;
        this.teachersubjectName = teachersubjectName;
        this.teachergradeId = teachergradeId;
        this.teachergradeName = teachergradeName;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    /**
     * The getter name doubles the prefix because the field itself is called isfollow. Under
     * JavaBeans naming, the boolean property is therefore isfollow, not follow.
     */
    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeacherhead() {
        return teacherhead;
    }

    public void setTeacherhead(String teacherhead) {
        this.teacherhead = teacherhead;
    }

    public String getTeachersubjectName() {
        return teachersubjectName;
    }

    public void setTeachersubjectName(String teachersubjectName) {
        this.teachersubjectName = teachersubjectName;
    }

    public String getTeachersubjectId() {
        return teachersubjectId;
    }

    public void setTeachersubjectId(String teachersubjectId) {
        this.teachersubjectId = teachersubjectId;
    }

    public String getTeachergradeId() {
        return teachergradeId;
    }

    public void setTeachergradeId(String teachergradeId) {
        this.teachergradeId = teachergradeId;
    }

    public String getTeachergradeName() {
        return teachergradeName;
    }

    public void setTeachergradeName(String teachergradeName) {
        this.teachergradeName = teachergradeName;
    }
}
