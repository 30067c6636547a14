package com.zenreren.common.bean;

public class FamousTeacherCourseBean {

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
        private int courseType;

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
