/*
 * Holds a list of course rows, each a CourseItem that serves several kinds of course: plain course
 * rows, open-course rows with their college, and teacher-course rows. Which fields are filled
 * depends on how an item was made, and unused ones stay null or 0. OpenCourseBean and
 * FamousTeacherCourseBean reuse this class unchanged.
 */
package com.zenreren.common.bean;

import java.util.List;

public class UniversityCourseListBean {
    private List<CourseItem> list;

    public List<CourseItem> getList() {
        return list;
    }

    /**
     * Besides the two constructors only getters exist, so startTime, endTime, createdTime and the
     * teacherCourse fields are never set by code in this class.
     */
    public static class CourseItem {
        private int scanNum;
        private String startTime;
        private String endTime;
        private String classRoomName;
        private String teacherName;
        private String courseCover;
        private String courseName;
        private String courseId;
        private String courseClassID;
        private String teacherID;
        private String collegeName;
        private String collegeID;
        private String openCourseName;
        private String openCourseID;
        private String teacherCourseImg;
        private String teacherCourseName;
        private String teacherCourseID;
        private String createdTime;
        /**
         * courseType has no mapping here; rows built by the open-course constructor keep it at 0.
         */
        private int courseType;
        /**
         * time has no getter, so a value passed to the first constructor cannot be read back
         * through this class.
         */
        private String time;

        /**
         * Course-row constructor: fills id, name, cover, teacher, room, a time text, view count
         * and course type, leaving open-course and college fields null. Overloads differ only in
         * the last argument's type, so new CourseItem("a","b","c","d","e","f",3,2) picks this one.
         */
        public CourseItem(String courseId, String courseName, String courseCover, String teacherName, String classRoomName, String time, int scanNum, int courseType) {
            this.courseId = courseId;
            this.courseName = courseName;
            this.courseCover = courseCover;
            this.teacherName = teacherName;
            this.classRoomName = classRoomName;
            this.time = time;
            this.scanNum = scanNum;
            this.courseType = courseType;
        }

        /**
         * Open-course constructor, picked when the eighth argument is a String, as in new
         * CourseItem("a","b","c","d","e","f",3,"g"); it leaves courseId, courseName, courseCover
         * and time null and courseType at 0.
         */
        public CourseItem(String openCourseID, String openCourseName, String collegeID, String collegeName, String teacherID, String teacherName, int scanNum, String courseClassID) {
            this.openCourseID = openCourseID;
            this.openCourseName = openCourseName;
            this.collegeID = collegeID;
            this.collegeName = collegeName;
            this.teacherID = teacherID;
            this.teacherName = teacherName;
            this.scanNum = scanNum;
            this.courseClassID = courseClassID;
        }

        public int getScanNum() {
            return scanNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getClassRoomName() {
            return classRoomName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseClassID() {
            return courseClassID;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public String getCollegeName() {
            return collegeName;
        }

        public String getCollegeID() {
            return collegeID;
        }

        public String getOpenCourseName() {
            return openCourseName;
        }

        public String getOpenCourseID() {
            return openCourseID;
        }

        public String getTeacherCourseImg() {
            return teacherCourseImg;
        }

        public String getTeacherCourseName() {
            return teacherCourseName;
        }

        public String getTeacherCourseID() {
            return teacherCourseID;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getCourseType() {
            return courseType;
        }
    }
}
