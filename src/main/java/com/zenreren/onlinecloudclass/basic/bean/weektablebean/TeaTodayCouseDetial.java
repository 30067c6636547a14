/*
 * Holds the teacher's lessons for one day as an error code plus a Data object, which carries the
 * weekday, the date and a list of ItemSchedule records. Data and ItemSchedule are non-static inner
 * classes, so each ItemSchedule needs an enclosing Data instance and each Data needs an enclosing
 * TeaTodayCouseDetial. Besides the lesson fields, each ItemSchedule keeps an isOpen flag that
 * starts false and changes only through setOpen, so the expanded state lives in the record itself.
 * All accessors store and return values unchanged, with no checks.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import java.util.ArrayList;

/**
 * Describe：老师端今日课程  课程信息实体类
 */

public class TeaTodayCouseDetial {
    /**
     * This level stores its own ClassDate, separate from each item's ClassDate, and nothing keeps
     * the two equal.
     */
    public class Data {

        /**
         * One lesson of the day. Unset strings read as null and unset numbers as 0, and code in
         * the same package can read the fields without the accessors.
         */
        public class ItemSchedule{
            /*学科名称*/
            String SubjectName;
            /*课程名称*/
            String CourseName;
            /* 课程班 ID*/
            String CourseClassID;
            /* 课程班名称*/
            String CourseClassName;
            /* 课程类型*/
            int ScheduleType;
            /* 排课 ID*/
            String ScheduleID;
            /*课堂日期*/
            String ClassDate;
            /* 课时编号*/
            int ClassHourNO;
            /*教室名称*/
            String ClassRoomName;
            /*开始时间*/
            String StartDate;
            /* 结束时间*/
            String EndDate;
            /* 学生数量*/
            int CountStu;
            /* 课时名称*/
            String ClassHourName;
            /*课程序号*/
            String  RowNum;

            /**
             * 标志Item是否展开
             */
            boolean isOpen = false;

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

            public String getCourseClassID() {
                return CourseClassID;
            }

            public void setCourseClassID(String CourseClassID) {
                this.CourseClassID = CourseClassID;
            }

            public String getCourseClassName() {
                return CourseClassName;
            }

            public void setCourseClassName(String CourseClassName) {
                this.CourseClassName = CourseClassName;
            }

            public int getScheduleType() {
                return ScheduleType;
            }

            public void setScheduleType(int ScheduleType) {
                this.ScheduleType = ScheduleType;
            }

            public String getScheduleID() {
                return ScheduleID;
            }

            public void setScheduleID(String ScheduleID) {
                this.ScheduleID = ScheduleID;
            }

            public String getClassDate() {
                return ClassDate;
            }

            public void setClassDate(String ClassDate) {
                this.ClassDate = ClassDate;
            }

            public int getClassHourNO() {
                return ClassHourNO;
            }

            public void setClassHourNO(int ClassHourNO) {
                this.ClassHourNO = ClassHourNO;
            }

            public String getClassRoomName() {
                return ClassRoomName;
            }

            public void setClassRoomName(String ClassRoomName) {
                this.ClassRoomName = ClassRoomName;
            }

            /**
             * Start and end times are raw strings and are never parsed or compared here.
             */
            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public int getCountStu() {
                return CountStu;
            }

            public void setCountStu(int CountStu) {
                this.CountStu = CountStu;
            }

            public String getClassHourName() {
                return ClassHourName;
            }

            public void setClassHourName(String ClassHourName) {
                this.ClassHourName = ClassHourName;
            }

            /**
             * RowNum is held as a string, so if it is compared as text, "10" sorts before "9".
             */
            public String getRowNum() {
                return RowNum;
            }

            public void setRowNum(String RowNum) {
                this.RowNum = RowNum;
            }

            /**
             * False for every new record, and the value changes only when setOpen is called.
             */
            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }
        }


        /*星期*/
        int WeekDay;
        /*课程日期*/
        String ClassDate;
        /*当天课程数据*/
        ArrayList<ItemSchedule> item;

        /**
         * Plain int with no range check, and 0 when never set.
         */
        public int getWeekDay() {
            return WeekDay;
        }

        public void setWeekDay(int WeekDay) {
            this.WeekDay = WeekDay;
        }

        public String getClassDate() {
            return ClassDate;
        }

        public void setClassDate(String ClassDate) {
            this.ClassDate = ClassDate;
        }

        /**
         * Null until setItem is called, so a day with no lessons can show up as either an empty
         * list or null, and callers should check for both.
         */
        public ArrayList<ItemSchedule> getItem() {
            return item;
        }

        public void setItem(ArrayList<ItemSchedule> item) {
            this.item = item;
        }
    }

    /**
     * Null until setData is called.
     */
    Data data;
    int error;

    /**
     * Defaults to 0 when never set, and no meaning is attached to its values here.
     */
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
