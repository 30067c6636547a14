package com.zenreren.common.bean;

import java.util.List;

public class RecommandBean {
    private List<BannersBean> banners;
    private List<ListBean> list;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class BannersBean {
        private String courseId;
        private String courseName;
        private String teacherName;
        private String courseCover;
        private String classRoomName;
        private String subject;
        private String teacherHead;
        private int favNum;
        private String startTime;
        private String endTime;
        private int courseType;
        private String roomID;
        private String teacherID;
        private int courseState;
        private int courseOrder;
        private int orderNum;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getClassRoomName() {
            return classRoomName;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacherHead() {
            return teacherHead;
        }

        public int getFavNum() {
            return favNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getRoomID() {
            return roomID;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public int getCourseState() {
            return courseState;
        }

        public int isCourseOrder() {
            return courseOrder;
        }

        public int isOrderNum() {
            return orderNum;
        }
    }

    public static class ListBean {
        private String courseID;
        private String courseName;
        private String courseCover;
        private String teacherName;
        private String classRoomName;
        private String subject;
        private String startTime;
        private String endTime;
        private int seeNum;
        private int favNum;
        private int courseType;
        private int courseState;
        private String teacherID;
        private String termId;
        private String courseNo;

        public String getCourseID() {
            return courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getClassRoomName() {
            return classRoomName;
        }

        public String getSubject() {
            return subject;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getSeeNum() {
            return seeNum;
        }

        public int getFavNum() {
            return favNum;
        }

        public int getCourseType() {
            return courseType;
        }

        public int getCourseState() {
            return courseState;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public String getTermId() {
            return termId;
        }

        public String getCourseNo() {
            return courseNo;
        }
    }
}
