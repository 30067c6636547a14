/*
 * Holds one decoded push message: the envelope (app, sender, message ID, title, text) and, under
 * extra, a notification type and the course it concerns. ExtraBean and CourseDataBean nest in the
 * same shape as the JSON, so callers reach the course as getExtra().getData(). CourseDataBean is
 * also reused by NotificationMqttBeanV522 for MQTT messages. No constructor or setter assigns
 * anything, so the fields are only filled by mapping JSON keys onto these names, and a renamed
 * field would stay null or 0.
 */
package com.zenreren.onlinecloudclass.v522.bean;

/**
 * A JPush custom message about a course, after its embedded JSON strings are flattened
 * (ToolUtil.formatJsonStr), e.g. {"message":"..","extra":{"data":{"courseName":..},"notificationType":1}}.
 */
public class JPushMessageBeanV522 {

    private String appId;
    private String contentType;
    /**
     * Null when the message has no extra object; the getter returns it unchanged, so callers must
     * check it before calling getData.
     */
    private ExtraBean extra;
    private String message;
    private String messageId;
    private int platform;
    private String senderId;
    private String title;

    public String getAppId() {
        return appId;
    }

    public String getContentType() {
        return contentType;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTitle() {
        return title;
    }

    public static class ExtraBean {
        /**
         * May be null even when extra is present, since nothing here supplies a default.
         */
        private CourseDataBean data;
        /**
         * Stays 0 when the key is absent, which cannot be told apart from a sent 0.
         */
        private int notificationType;

        public CourseDataBean getData() {
            return data;
        }

        public int getNotificationType() {
            return notificationType;
        }
    }

    /**
     * The course a notification is about.
     */
    public static class CourseDataBean {
        private String classId;
        private String collegeId;
        private String collegeName;
        private String courseCover;
        private String courseId;
        private String courseName;
        private String courseNo;
        /**
         * These ints stay 0 for missing keys, so a message without them reads as state, order and
         * type 0.
         */
        private int courseOrder;
        private int courseState;
        private int courseType;
        private String endTime;
        private String roomID;
        private String roomName;
        private String startTime;
        private String teacherHead;
        private String teacherID;
        private String teacherName;
        private String termId;
        private String termName;

        public String getClassId() {
            return classId;
        }

        public String getCollegeId() {
            return collegeId;
        }

        public String getCollegeName() {
            return collegeName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public int getCourseOrder() {
            return courseOrder;
        }

        public int getCourseState() {
            return courseState;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRoomID() {
            return roomID;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTeacherHead() {
            return teacherHead;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTermId() {
            return termId;
        }

        public String getTermName() {
            return termName;
        }
    }
}
