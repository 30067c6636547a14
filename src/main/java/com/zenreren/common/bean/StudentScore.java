/*
 * Describes one published scoring event with its metadata and a list of per-student result rows in
 * StudentListBean. Every scalar field on the outer class is a String, including FullMarks and all
 * times, so no numeric or date parsing happens here. The per-student counters use Integer
 * wrappers, which can be null. Neither class implements Serializable or Parcelable, unlike the
 * other beans in this package.
 */
package com.zenreren.common.bean;

import java.util.List;

public class StudentScore {

    /**
     * All fields start as null. The capitalised names are used as they stand, which is why each
     * setter assigns them directly without this.
     */
    private String IconLink;


    /**
     * EventID and MainEventID are stored separately. Nothing links or checks them against each
     * other.
     */
    private String EventID;
    private String DetailLink;
    private String PublishTime;
    private String SubjectID;
    private String SysID;
    private String MainEventID;

    private String RzType;
    private String StartTime;
    private String ReleaseTime;
    /**
     * Null until setStudentList is called. The getter returns the same list object, so changes
     * made through it affect this record.
     */
    private List<StudentListBean> StudentList;
    private String ActID;
    private String EndTime;
    private String PublishUserName;
    /**
     * Held as a String, so comparing it with a student's Score requires the caller to parse both.
     * Parsing fails with NumberFormatException if either holds non-numeric text.
     */
    private String FullMarks;
    private String PublishUserID;
    private String ActName;
    private String CourseNO;
    private String SchoolID;
    private String Term;
    /**
     * Stored alongside ActID with no check that the two differ or that the parent exists.
     */
    private String FatherActID;

    public String getMainEventID() {
        return MainEventID;
    }

    public void setMainEventID(String mainEventID) {
        MainEventID = mainEventID;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getRzType() {
        return RzType;
    }

    public void setRzType(String rzType) {
        RzType = rzType;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String actID) {
        ActID = actID;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String actName) {
        ActName = actName;
    }

    public String getFullMarks() {
        return FullMarks;
    }

    public void setFullMarks(String fullMarks) {
        FullMarks = fullMarks;
    }

    public String getPublishUserID() {
        return PublishUserID;
    }

    public void setPublishUserID(String publishUserID) {
        PublishUserID = publishUserID;
    }

    public String getPublishUserName() {
        return PublishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        PublishUserName = publishUserName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public String getDetailLink() {
        return DetailLink;
    }

    public void setDetailLink(String detailLink) {
        DetailLink = detailLink;
    }

    public String getIconLink() {
        return IconLink;
    }

    public void setIconLink(String iconLink) {
        IconLink = iconLink;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getCourseNO() {
        return CourseNO;
    }

    public void setCourseNO(String courseNO) {
        CourseNO = courseNO;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public String getFatherActID() {
        return FatherActID;
    }

    public void setFatherActID(String fatherActID) {
        FatherActID = fatherActID;
    }

    public List<StudentListBean> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        StudentList = studentList;
    }

    /**
     * One row per student. Its String and Integer fields are all null until set, so no field has a
     * default value.
     */
    public static class StudentListBean {
        private String XH;
        /**
         * Score and AddScore are strings. Adding them as numbers means parsing each one first,
         * because concatenating "80" and "5" gives "805", not 85.
         */
        private String Score;
        private String AddScore;
        /**
         * An Integer rather than an int, so null means unset. Assigning it to an int auto-unboxes
         * and throws NullPointerException when the value is null.
         */
        private Integer ActionCount;
        private String StartTime;
        private String EndTime;
        /**
         * Also a nullable Integer, with the same unboxing rule as ActionCount.
         */
        private Integer UseTime;
        private String DetailLink;
        /**
         * A nullable Integer. Test it for null before comparing it with a number.
         */
        private Integer Plagiarize;
        private String Attendance;

        public String getXH() {
            return XH;
        }

        /**
         * The parameter shares the field's name, so this.XH is needed to assign the field rather
         * than the parameter.
         */
        public void setXH(String XH) {
            this.XH = XH;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public String getAddScore() {
            return AddScore;
        }

        public void setAddScore(String AddScore) {
            this.AddScore = AddScore;
        }

        public Integer getActionCount() {
            return ActionCount;
        }

        public void setActionCount(Integer ActionCount) {
            this.ActionCount = ActionCount;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public Integer getUseTime() {
            return UseTime;
        }

        public void setUseTime(Integer UseTime) {
            this.UseTime = UseTime;
        }

        public String getDetailLink() {
            return DetailLink;
        }

        public void setDetailLink(String DetailLink) {
            this.DetailLink = DetailLink;
        }

        public Integer getPlagiarize() {
            return Plagiarize;
        }

        public void setPlagiarize(Integer Plagiarize) {
            this.Plagiarize = Plagiarize;
        }

        public String getAttendance() {
            return Attendance;
        }

        public void setAttendance(String Attendance) {
            this.Attendance = Attendance;
        }
    }
}
