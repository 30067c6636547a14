/*
 * Holds the teacher-side detail of one scheduled lesson as an error code plus a Data object that
 * wraps a single ItemSchedule record. Data and ItemSchedule are non-static inner classes. An
 * ItemSchedule can only be created from an existing Data, and a Data only from an existing
 * TeaOneCourseDetailBean, for example outer.new Data(). Every field is package-private, and the
 * accessors pass values straight in and out with no checks, so unset strings read as null and
 * unset numbers as 0.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

/**
 * 老师端   单个课程详情实体类
 */

public class TeaOneCourseDetailBean {

    /**
     * Null until setData is called, so callers must check it before reaching itemSchedule.
     */
    Data data;

    /**
     * Wraps exactly one schedule record, and itemSchedule is its only state.
     */
    public class Data {
        /**
         * One lesson record: who teaches it, where, when, which course and class, and how many
         * students. Code in the same package can also read these fields directly, without the
         * accessors.
         */
        public class ItemSchedule {
            /*排课 ID*/
            String ScheduleID;
            /*课程类型*/
            int ScheduleType;
            /*老师 ID*/
            String NowTeacherID;
            /*老师名称*/
            String NowTeacherName;
            /*教室 ID*/
            String NowClassRoomID;
            /*教室名称*/
            String NowClassRoomName;
            /*课时编号*/
            int NowClassHourNO;
            /*日期*/
            String NowClassDate;
            /* 课时编号*/
            int NowClassHourNO1;
            /* 课时类型*/
            int NowClassHourType;
            /* 课堂开始时间*/
            String NowStartDate;
            /*课堂结束时间*/
            String NowEndDate;
            /*星期*/
            int NowWeekday;
            /*周序号*/
            int NowWeekNO;
            /*学科名称*/
            String SubjectName;
            /*课程名称*/
            String CourseName;
            /*课程班名称*/
            String CourseClassName;
            /*学生数量*/
            int CountStu;

            public String getScheduleID() {
                return ScheduleID;
            }

            public void setScheduleID(String ScheduleID) {
                this.ScheduleID = ScheduleID;
            }

            /**
             * ScheduleType and NowClassHourType are plain ints, and no codes for them are defined
             * here.
             */
            public int getScheduleType() {
                return ScheduleType;
            }

            public void setScheduleType(int ScheduleType) {
                this.ScheduleType = ScheduleType;
            }

            public String getNowTeacherID() {
                return NowTeacherID;
            }

            public void setNowTeacherID(String NowTeacherID) {
                this.NowTeacherID = NowTeacherID;
            }

            public String getNowTeacherName() {
                return NowTeacherName;
            }

            public void setNowTeacherName(String NowTeacherName) {
                this.NowTeacherName = NowTeacherName;
            }

            public String getNowClassRoomID() {
                return NowClassRoomID;
            }

            public void setNowClassRoomID(String NowClassRoomID) {
                this.NowClassRoomID = NowClassRoomID;
            }

            public String getNowClassRoomName() {
                return NowClassRoomName;
            }

            public void setNowClassRoomName(String NowClassRoomName) {
                this.NowClassRoomName = NowClassRoomName;
            }

            public int getNowClassHourNO() {
                return NowClassHourNO;
            }

            public void setNowClassHourNO(int NowClassHourNO) {
                this.NowClassHourNO = NowClassHourNO;
            }

            public String getNowClassDate() {
                return NowClassDate;
            }

            public void setNowClassDate(String NowClassDate) {
                this.NowClassDate = NowClassDate;
            }

            /**
             * Stored separately from NowClassHourNO, so setting either one leaves the other
             * unchanged, and both must be filled if both are used.
             */
            public int getNowClassHourNO1() {
                return NowClassHourNO1;
            }

            public void setNowClassHourNO1(int NowClassHourNO1) {
                this.NowClassHourNO1 = NowClassHourNO1;
            }

            public int getNowClassHourType() {
                return NowClassHourType;
            }

            public void setNowClassHourType(int NowClassHourType) {
                this.NowClassHourType = NowClassHourType;
            }

            /**
             * Start and end times are kept as raw strings, and nothing here parses them or checks
             * that the end falls after the start.
             */
            public String getNowStartDate() {
                return NowStartDate;
            }

            public void setNowStartDate(String NowStartDate) {
                this.NowStartDate = NowStartDate;
            }

            public String getNowEndDate() {
                return NowEndDate;
            }

            public void setNowEndDate(String NowEndDate) {
                this.NowEndDate = NowEndDate;
            }

            /**
             * Plain int with no range check, so any value set is returned as is, including 0 when
             * never set.
             */
            public int getNowWeekday() {
                return NowWeekday;
            }

            public void setNowWeekday(int NowWeekday) {
                this.NowWeekday = NowWeekday;
            }

            public int getNowWeekNO() {
                return NowWeekNO;
            }

            public void setNowWeekNO(int NowWeekNO) {
                this.NowWeekNO = NowWeekNO;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String SubjectName) {
                this.SubjectName = SubjectName;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String CourseName) {
                this.CourseName = CourseName;
            }

            public String getCourseClassName() {
                return CourseClassName;
            }

            public void setCourseClassName(String CourseClassName) {
                this.CourseClassName = CourseClassName;
            }

            /**
             * Defaults to 0 when never set, which cannot be told apart from a lesson with no
             * students.
             */
            public int getCountStu() {
                return CountStu;
            }

            public void setCountStu(int CountStu) {
                this.CountStu = CountStu;
            }
        }

        /**
         * Null until setItemSchedule is called.
         */
        ItemSchedule itemSchedule;

        public ItemSchedule getItemSchedule() {
            return itemSchedule;
        }

        public void setItemSchedule(ItemSchedule itemSchedule) {
            this.itemSchedule = itemSchedule;
        }
    }

    /**
     * Defaults to 0 when never set, and the bean attaches no meaning to its values.
     */
    int error;


    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    /**
     * Stores the given reference, so later changes to that Data object show through getData.
     */
    public void setData(Data data) {
        this.data = data;
    }

}
