/*
 * Wraps the details of one scheduled course: an int error code and a Data object holding a single
 * ItemSchedule. ItemSchedule repeats most fields of StuItemSchedule but keeps several as ints
 * instead of Strings and adds a week number and a student count. Values from one therefore cannot
 * be copied to the other without converting. Data and ItemSchedule are non-static inner classes,
 * so creating them directly needs enclosing instances.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

public class StudentOneCourseDetailBean {

    Data data;
    /**
     * Defaults to 0 when never set; nothing here interprets it.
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
     * As a non-static inner class, each Data holds a reference to its StudentOneCourseDetailBean
     * and is created directly as outer.new Data().
     */
    public class Data {

        /**
         * Holds one schedule entry rather than a list, unlike StuWeekContentBean.Data; it is null
         * until set.
         */
        ItemSchedule itemSchedule;

        public ItemSchedule getItemSchedule() {
            return itemSchedule;
        }

        public void setItemSchedule(ItemSchedule itemSchedule) {
            this.itemSchedule = itemSchedule;
        }


        /**
         * Non-static inner class of Data, so a direct instance needs a Data instance, as in
         * data.new ItemSchedule().
         */
        public class ItemSchedule {
            String ScheduleID;
            String SubjectName;
            String CourseName;
            String CourseClassName;
            String NowClassDate;
            int NowClassHourNO;
            /**
             * An int here while StuItemSchedule keeps NowClassHourType as a String.
             */
            int NowClassHourType;
            String NowClassHourName;
            String NowStartDate;
            String NowEndDate;
            String NowTeacherID;
            String NowTeacherName;
            /**
             * Also an int here, whereas StuItemSchedule stores NowClassRoomType as a String.
             */
            int NowClassRoomType;
            String NowClassRoomID;
            String NowClassRoomName;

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

            public String getNowClassDate() {
                return NowClassDate;
            }

            public void setNowClassDate(String nowClassDate) {
                NowClassDate = nowClassDate;
            }

            public int getNowClassHourNO() {
                return NowClassHourNO;
            }

            public void setNowClassHourNO(int nowClassHourNO) {
                NowClassHourNO = nowClassHourNO;
            }

            public int getNowClassHourType() {
                return NowClassHourType;
            }

            public void setNowClassHourType(int nowClassHourType) {
                NowClassHourType = nowClassHourType;
            }

            public String getNowClassHourName() {
                return NowClassHourName;
            }

            public void setNowClassHourName(String nowClassHourName) {
                NowClassHourName = nowClassHourName;
            }

            public String getNowStartDate() {
                return NowStartDate;
            }

            public void setNowStartDate(String nowStartDate) {
                NowStartDate = nowStartDate;
            }

            public String getNowEndDate() {
                return NowEndDate;
            }

            public void setNowEndDate(String nowEndDate) {
                NowEndDate = nowEndDate;
            }

            public String getNowTeacherID() {
                return NowTeacherID;
            }

            public void setNowTeacherID(String nowTeacherID) {
                NowTeacherID = nowTeacherID;
            }

            public String getNowTeacherName() {
                return NowTeacherName;
            }

            public void setNowTeacherName(String nowTeacherName) {
                NowTeacherName = nowTeacherName;
            }

            public int getNowClassRoomType() {
                return NowClassRoomType;
            }

            public void setNowClassRoomType(int nowClassRoomType) {
                NowClassRoomType = nowClassRoomType;
            }

            public String getNowClassRoomID() {
                return NowClassRoomID;
            }

            public void setNowClassRoomID(String nowClassRoomID) {
                NowClassRoomID = nowClassRoomID;
            }

            public String getNowClassRoomName() {
                return NowClassRoomName;
            }

            public void setNowClassRoomName(String nowClassRoomName) {
                NowClassRoomName = nowClassRoomName;
            }

            public int getNowWeekday() {
                return NowWeekday;
            }

            public void setNowWeekday(int nowWeekday) {
                NowWeekday = nowWeekday;
            }

            public int getScheduleType() {
                return ScheduleType;
            }

            public void setScheduleType(int scheduleType) {
                ScheduleType = scheduleType;
            }

            /**
             * CountStu is an int, while StuItemSchedule carries the similar StuCount as a String;
             * it reads 0 when unset.
             */
            public int getCountStu() {
                return CountStu;
            }

            public void setCountStu(int countStu) {
                CountStu = countStu;
            }

            /**
             * WeekNO has no counterpart in StuItemSchedule; it defaults to 0.
             */
            public int getWeekNO() {
                return WeekNO;
            }

            public void setWeekNO(int weekNO) {
                WeekNO = weekNO;
            }

            /**
             * These four fields sit below the accessors that use them; their placement does not
             * change behaviour, and each defaults to 0.
             */
            int NowWeekday;
            int ScheduleType;
            int CountStu;
            int WeekNO;


        }
    }
}
