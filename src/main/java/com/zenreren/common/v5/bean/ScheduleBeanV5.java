/*
 * Holds one date's schedule as a two-level tree. The top object pairs a date string with a list of
 * ListDTO entries. Each entry has its own time, teacher, class, room and term fields plus a
 * courseList of CourseListDTO items. Many field names appear at both levels, so a reader can take
 * them from the entry or from each course inside it. No class here has setters or constructors, so
 * values stay at Java defaults unless set reflectively, and each list getter returns the stored
 * list, possibly null.
 */
package com.zenreren.common.v5.bean;

import java.util.List;

public class ScheduleBeanV5 {
    /**
     * Entries are kept as stored, neither copied nor sorted here, so their order is whatever was
     * loaded.
     */
    private List<ListDTO> list;
    private String date;

    public List<ListDTO> getList() {
        return list;
    }

    public String getDate() {
        return date;
    }

    /**
     * One schedule entry, which nests its own list of courses.
     */
    public static class ListDTO {
        private List<CourseListDTO> courseList;
        private String classHourId;
        /**
         * Plain int count that reads 0 when unset; nothing here compares it with
         * courseList.size().
         */
        private int mergeNums;
        private String scheduleId;
        private String startTime;
        private String endTime;
        private String scheduleName;
        private String teacherId;
        private String teacherName;
        private String classId;
        private String className;
        private String classroomId;
        private String classroomName;
        private String termId;
        private String courseNo;
        /**
         * Kept as an int here, while CourseListDTO stores liveStatus as a String. Comparing the
         * two levels therefore needs a conversion, e.g. Integer.parseInt on the course value,
         * which throws NumberFormatException on null or non-numeric text.
         */
        private int liveStatus;
        private int courseType;
        private String collegeName;

        public List<CourseListDTO> getCourseList() {
            return courseList;
        }

        public String getClassHourId() {
            return classHourId;
        }

        public int getMergeNums() {
            return mergeNums;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getClassroomId() {
            return classroomId;
        }

        public String getClassroomName() {
            return classroomName;
        }

        public String getTermId() {
            return termId;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCollegeName() {
            return collegeName;
        }

        /**
         * One course inside an entry. It shares many field names with ListDTO but adds courseId,
         * courseName and subjectName.
         */
        public static class CourseListDTO {
            private String classHourId;
            private String courseId;
            private String startTime;
            private String endTime;
            private String courseName;
            private String teacherId;
            private String teacherName;
            private String classId;
            private String className;
            private String classroomId;
            private String classroomName;
            /**
             * A String, unlike the int liveStatus of the enclosing entry, and returned as stored
             * with no parsing.
             */
            private String liveStatus;
            private String subjectName;

            public String getClassHourId() {
                return classHourId;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getClassroomId() {
                return classroomId;
            }

            public String getClassroomName() {
                return classroomName;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
