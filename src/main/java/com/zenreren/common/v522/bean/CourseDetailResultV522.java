/*
 * Detail of one course: its video list, collect and recommend status with their counts, and
 * course, teacher and college names. The outer result has getters only; the only state that can
 * change is each VideoListDTO's selected flag, through setSelected.
 */
package com.zenreren.common.v522.bean;

import java.util.List;

public class CourseDetailResultV522 {
    private List<VideoListDTO> videoList;
    /**
     * isCollect and isRecommend are Strings, not booleans, and are returned untouched; callers
     * compare the text themselves.
     */
    private String isCollect;
    private int collectNums;
    private String isRecommend;
    private int recommendNums;
    private String courseName;
    private String latestTime;
    private String teacherName;
    private String collegeId;
    private String collegeName;

    public List<VideoListDTO> getVideoList() {
        return videoList;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public int getCollectNums() {
        return collectNums;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public int getRecommendNums() {
        return recommendNums;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public static class VideoListDTO {
        /**
         * False until setSelected is called. Changing it alters the element held inside the list
         * that getVideoList() returns.
         */
        private boolean selected;
        private String courseId;
        private String dateTime;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
