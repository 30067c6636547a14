/*
 * A three-level Serializable tree. An open-course record holds a list of CoursesBean entries, and
 * each entry holds a list of AttachmentsBean entries. All three classes only store and return
 * values. Several fields are typed Object, so their getters hand back whatever was stored, and
 * callers must check the runtime type before casting. Lists are kept by reference, so changes made
 * through a getter's result change the bean itself.
 */
package com.zenreren.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the courses list and every element inside it. This works
 * only because the nested classes also implement Serializable and the List instance is itself
 * serializable.
 */
public class OpenCourseDetailBean implements Serializable{

    private String openCourseID;
    private String openCourseName;
    private String collegeID;
    private String collegeName;

    private String teacherID;
    private String teacherName;
    private String courseImg;

    /**
     * scanNum and liveType are primitive ints, so they read as 0 when never set, not null.
     */
    private int scanNum;
    private String remarks;
    private int liveType;
    /**
     * courseClassID and courseClassName accept any object. The getters return Object, and a cast
     * to the wrong type fails with ClassCastException at the caller.
     */
    private Object courseClassID;
    private Object courseClassName;
    private int addType;
    /**
     * Null until setCourses is called, so callers iterating the list must check for null first.
     */
    private List<CoursesBean> courses;

    public String getOpenCourseID() {
        return openCourseID;
    }

    public void setOpenCourseID(String openCourseID) {
        this.openCourseID = openCourseID;
    }

    public String getOpenCourseName() {
        return openCourseName;
    }

    public void setOpenCourseName(String openCourseName) {
        this.openCourseName = openCourseName;
    }

    public String getCollegeID() {
        return collegeID;
    }

    public void setCollegeID(String collegeID) {
        this.collegeID = collegeID;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public int getScanNum() {
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public Object getCourseClassID() {
        return courseClassID;
    }

    public void setCourseClassID(Object courseClassID) {
        this.courseClassID = courseClassID;
    }

    public Object getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(Object courseClassName) {
        this.courseClassName = courseClassName;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * Stores the given list reference without copying it. Later changes to the caller's list show
     * up here.
     */
    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    /**
     * A static nested class, so it carries no hidden reference to an outer instance and can be
     * created and serialized on its own.
     */
    public static class CoursesBean implements Serializable {

        private String courseNO;
        private String courseID;
        private String courseName;
        /**
         * teacherID, teacherName and teacherHeadUrl are typed Object, unlike the String teacher
         * fields on the outer class. Callers must convert them before treating them as text.
         */
        private Object teacherID;
        private Object teacherName;
        private Object teacherHeadUrl;
        private String parentID;
        private String liveUrl;
        private String recordUrl;
        /**
         * startTime and endTime are kept as raw strings. No date parsing or ordering check happens
         * here.
         */
        private String startTime;
        private String endTime;
        private int scanNum;
        private int liveType;
        /**
         * Typed Object, so whatever was stored is returned unchanged.
         */
        private Object courseRes;
        /**
         * False unless setIsfocus is called.
         */
        private boolean isfocus;
        /**
         * Null until set. Like courses, the list is held by reference.
         */
        private List<AttachmentsBean> attachments;

        /**
         * The value written here is read back through getFocus, not through a getter named after
         * the field.
         */
        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public boolean getFocus() {
            return isfocus;
        }

        public String getCourseNO() {
            return courseNO;
        }

        public void setCourseNO(String courseNO) {
            this.courseNO = courseNO;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Object getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(Object teacherID) {
            this.teacherID = teacherID;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public Object getTeacherHeadUrl() {
            return teacherHeadUrl;
        }

        public void setTeacherHeadUrl(Object teacherHeadUrl) {
            this.teacherHeadUrl = teacherHeadUrl;
        }

        public String getParentID() {
            return parentID;
        }

        public void setParentID(String parentID) {
            this.parentID = parentID;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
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

        public int getScanNum() {
            return scanNum;
        }

        public void setScanNum(int scanNum) {
            this.scanNum = scanNum;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public Object getCourseRes() {
            return courseRes;
        }

        public void setCourseRes(Object courseRes) {
            this.courseRes = courseRes;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

        /**
         * A static nested Serializable class, which is required for a CoursesBean holding
         * attachments to serialize.
         */
        public static class AttachmentsBean implements Serializable {

            private String attachmentID;
            private String attachmentName;
            /**
             * Kept as an unparsed string.
             */
            private String createdTime;
            private String parentID;
            /**
             * Four URL forms are stored independently. Nothing here chooses between them or checks
             * that they point to the same file.
             */
            private String ftpUrl;
            private String httpUrl;
            private String wanFtpUrl;
            private String wanHttpUrl;
            /**
             * Defaults to 0 when never set.
             */
            private int attachmentType;

            public String getAttachmentID() {
                return attachmentID;
            }

            public void setAttachmentID(String attachmentID) {
                this.attachmentID = attachmentID;
            }

            public String getAttachmentName() {
                return attachmentName;
            }

            public void setAttachmentName(String attachmentName) {
                this.attachmentName = attachmentName;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getParentID() {
                return parentID;
            }

            public void setParentID(String parentID) {
                this.parentID = parentID;
            }

            public String getFtpUrl() {
                return ftpUrl;
            }

            public void setFtpUrl(String ftpUrl) {
                this.ftpUrl = ftpUrl;
            }

            public String getHttpUrl() {
                return httpUrl;
            }

            public void setHttpUrl(String httpUrl) {
                this.httpUrl = httpUrl;
            }

            public String getWanFtpUrl() {
                return wanFtpUrl;
            }

            public void setWanFtpUrl(String wanFtpUrl) {
                this.wanFtpUrl = wanFtpUrl;
            }

            public String getWanHttpUrl() {
                return wanHttpUrl;
            }

            public void setWanHttpUrl(String wanHttpUrl) {
                this.wanHttpUrl = wanHttpUrl;
            }

            public int getAttachmentType() {
                return attachmentType;
            }

            public void setAttachmentType(int attachmentType) {
                this.attachmentType = attachmentType;
            }
        }
    }
}
