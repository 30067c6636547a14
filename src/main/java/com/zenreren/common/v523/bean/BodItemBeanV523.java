/*
 * Serializable holder for one recorded course entry: course, teacher, room, class and timing text,
 * a list of playable resources and a CdnParamsBean. Apart from the route name, only getters exist,
 * so values are set from outside the class's methods and unset fields read as null or 0.
 * ControllerCoverV523 reads a list of these and shows the course name as the player title.
 */
package com.zenreren.common.v523.bean;

import com.zenreren.common.bean.CdnParamsBean;
import java.io.Serializable;
import java.util.List;

public class BodItemBeanV523 implements Serializable {
    private String courseId;
    private String courseName;
    private String teacherName;
    private String roomName;
    private String subjectName;
    private String className;
    /**
     * Start and end times are kept as the strings received; no format is checked here.
     */
    private String startTime;
    private String classHourName;
    private String classHourNo;
    private String teacherID;
    private List<MobileCourseResourceListDTO> mobileCourseResourceList;
    private CdnParamsBean cdnParams;
    private String courseCover;
    private String endTime;
    /**
     * Counts are held as text, so callers must parse them before doing arithmetic.
     */
    private String favNum;
    private String seeNum;
    private int courseState;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getClassHourName() {
        return classHourName;
    }

    public String getClassHourNo() {
        return classHourNo;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public List<MobileCourseResourceListDTO> getMobileCourseResourceList() {
        return mobileCourseResourceList;
    }

    public CdnParamsBean getCdnParams() {
        return cdnParams;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFavNum() {
        return favNum;
    }

    public String getSeeNum() {
        return seeNum;
    }

    public int getCourseState() {
        return courseState;
    }

    /**
     * One playable resource. It is Serializable because serializing the outer bean also writes
     * each entry of its resource list.
     */
    public static class MobileCourseResourceListDTO implements Serializable {
        private String routeName;
        private String url;
        private String wanurl;
        private int resFlag;
        private String pathFlag;

        public String getRouteName() {
            return routeName;
        }

        /**
         * The only setter in the file, so a caller can relabel a route after loading.
         */
        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getUrl() {
            return url;
        }

        public String getWanurl() {
            return wanurl;
        }

        public int getResFlag() {
            return resFlag;
        }

        public String getPathFlag() {
            return pathFlag;
        }
    }
}
