/*
 * Holds one course entry of a course list: id, name, subject, start and end times, type, state,
 * room, user, favNum and seeNum counts, and a tag, all through plain getters and setters. Fields
 * are declared in between the accessors. The tag field acourseTag is exposed as the courseTag
 * property.
 */
package com.zenreren.common.bean;

/*
*如按条件选择--课程目录列表中 课程item Bean
 */
public class CourseItemBean {

   /**
    * Starts at -1, outside the 0 to 3 range listed beside it, so a tag that was never set can be
    * told apart from each listed kind. The field is read and written only through getCourseTag and
    * setCourseTag.
    */
   private int acourseTag=-1;// 0直播 1点播  2往期直播 3录播

    public String getCourseSubject() {
        return courseSubject;
    }

    public void setCourseSubject(String courseSubject) {
        this.courseSubject = courseSubject;
    }

    private String courseSubject;

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public int getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    private int favNum;
    private int seeNum;

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    private String courseID;
    private String courseName;
    /**
     * Start and end times are kept as text, so ordering courses or computing a duration needs
     * parsing first.
     */
    private String startTime;
    private String endTime;
    private int courseType;
    private int courseState;
    private String roomName;
    private String courseUser;
    private String roomID;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCourseUser() {
        return courseUser;
    }

    public void setCourseUser(String courseUser) {
        this.courseUser = courseUser;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    /**
     * This accessor pair names the property courseTag while the field is acourseTag. setCourseTag
     * stores any int without checking it against the listed range.
     */
    public int getCourseTag() {
        return acourseTag;
    }

    public void setCourseTag(int courseTag) {
        this.acourseTag = courseTag;
    }
}
