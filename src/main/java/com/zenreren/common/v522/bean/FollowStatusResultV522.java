/*
 * Follow result: a follow flag (false by default) plus a teacher head url and a college name, all
 * read-only.
 */
package com.zenreren.common.v522.bean;

public class FollowStatusResultV522 {
    private boolean follow;
    private String teacherHeadUrl;
    private String collegeName;

    public boolean isFollow() {
        return follow;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    public String getCollegeName() {
        return collegeName;
    }
}
