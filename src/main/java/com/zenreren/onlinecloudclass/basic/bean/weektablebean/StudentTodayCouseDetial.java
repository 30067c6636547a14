/*
 * Wraps one day's schedule: an int error code and a Data object carrying a weekday number, a class
 * date and a list of ItemSchedule entries. ItemSchedule covers much of what StuItemSchedule does,
 * but its names lack the Now prefix, RowsSpan is a String and it adds an isOpen flag. Data and
 * ItemSchedule are non-static inner classes, so creating them directly needs enclosing instances.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import java.util.ArrayList;

public class StudentTodayCouseDetial {

    Data data;
    /**
     * Defaults to 0 when never set.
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

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a direct instance is created as outer.new Data().
     */
    public class Data {

        /**
         * WeekDay and ClassDate describe the day as a whole, while each ItemSchedule also carries
         * its own ClassDate; WeekDay defaults to 0.
         */
        int WeekDay;
        String ClassDate;
        /**
         * The getter returns this stored list itself, so edits through it change this object; it
         * is null until set.
         */
        ArrayList<ItemSchedule> itemSchedule;

        public int getWeekDay() {
            return WeekDay;
        }

        public void setWeekDay(int weekDay) {
            WeekDay = weekDay;
        }

        public String getClassDate() {
            return ClassDate;
        }

        public void setClassDate(String classDate) {
            ClassDate = classDate;
        }

        public ArrayList<ItemSchedule> getItemSchedule() {
            return itemSchedule;
        }

        public void setItemSchedule(ArrayList<ItemSchedule> itemSchedule) {
            this.itemSchedule = itemSchedule;
        }


        /**
         * Non-static inner class of Data, so a direct instance needs a Data instance, as in
         * data.new ItemSchedule().
         */
        public class ItemSchedule {
            /**
             * A String here, while StuItemSchedule and TeaItemSchedule keep RowsSpan as an int, so
             * numeric use needs parsing.
             */
            String RowsSpan;
            String ScheduleID;
            String SubjectName;
            String CourseName;
            String CourseClassName;
            String ClassRoomName;
            String TeacherID;
            String TeacherName;
            /**
             * ScheduleType, ClassHourNO and CountStu are ints and default to 0 when not set; the
             * other fields here are Strings that default to null.
             */
            int ScheduleType;
            String ClassDate;
            String ClassHourName;
            int ClassHourNO;
            int CountStu;
            String StartDate;
            String EndDate;
            String RowNum;
            /**
             * Per-entry flag that defaults to false and has no counterpart in the other schedule
             * beans; its accessors follow the boolean convention isOpen and setOpen.
             */
            boolean isOpen;


            public String getRowsSpan() {
                return RowsSpan;
            }

            public void setRowsSpan(String rowsSpan) {
                RowsSpan = rowsSpan;
            }

            public String getScheduleID() {
                return ScheduleID;
            }

            public void setScheduleID(String scheduleID) {
                ScheduleID = scheduleID;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String subjectName) {
                SubjectName = subjectName;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String courseName) {
                CourseName = courseName;
            }

            public String getCourseClassName() {
                return CourseClassName;
            }

            public void setCourseClassName(String courseClassName) {
                CourseClassName = courseClassName;
            }

            public String getClassRoomName() {
                return ClassRoomName;
            }

            public void setClassRoomName(String classRoomName) {
                ClassRoomName = classRoomName;
            }

            public String getTeacherID() {
                return TeacherID;
            }

            public void setTeacherID(String teacherID) {
                TeacherID = teacherID;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String teacherName) {
                TeacherName = teacherName;
            }

            public int getScheduleType() {
                return ScheduleType;
            }

            public void setScheduleType(int scheduleType) {
                ScheduleType = scheduleType;
            }

            public String getClassDate() {
                return ClassDate;
            }

            public void setClassDate(String classDate) {
                ClassDate = classDate;
            }

            public String getClassHourName() {
                return ClassHourName;
            }

            public void setClassHourName(String classHourName) {
                ClassHourName = classHourName;
            }

            public int getClassHourNO() {
                return ClassHourNO;
            }

            public void setClassHourNO(int classHourNO) {
                ClassHourNO = classHourNO;
            }

            public int getCountStu() {
                return CountStu;
            }

            public void setCountStu(int countStu) {
                CountStu = countStu;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public String getRowNum() {
                return RowNum;
            }

            public void setRowNum(String rowNum) {
                RowNum = rowNum;
            }

            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }
        }
    }
}
