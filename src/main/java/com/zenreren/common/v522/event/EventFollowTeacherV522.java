/*
 * Pairs a teacher id with an int follow flag; both are set by the constructor and can be changed
 * later through setters.
 */
package com.zenreren.common.v522.event;

public class EventFollowTeacherV522 {

    private int isThumb;//是否关注
    private String teacherId;

    /**
     * The flag is stored as given, with no check on its range.
     */
    public EventFollowTeacherV522(int isThumb, String teacherId) {
        this.isThumb = isThumb;
        this.teacherId = teacherId;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
