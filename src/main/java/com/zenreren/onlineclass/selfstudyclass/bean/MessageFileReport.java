/*
 * Carries a report-style message record whose top-level keys Gson maps through @SerializedName.
 * Here the MsgFilePath key is parsed as a nested JSON object into MessageFileReport.MsgFilePath.
 * That object holds three text summaries keyed Attendance, Abnormal and ReminderWarning, plus an
 * attendanceColor int. The summary strings are stored as received and are not parsed.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

public class MessageFileReport {

    @SerializedName("MsgFileID")
    private String msgFileID;
    @SerializedName("MsgFileName")
    private String msgFileName;
    /**
     * Typed as the nested class, so the JSON value must be an object; a plain string at this key
     * fails Gson parsing.
     */
    @SerializedName("MsgFilePath")
    private MessageFileReport.MsgFilePath msgFilePath;
    @SerializedName("MsgFileSize")
    private long msgFileSize;

    public static class MsgFilePath {

        /**
         * Attendance : 到课率~教师查勤：80%, 学生准时率80%, 学生签到率80%, 学生应到率80%
         * Abnormal : 累计 请假0|次； 早退0|次； 迟到0|次； 缺勤0|次；
         * ReminderWarning : 给学生发送预警：1|次；给本班老师预警: 1|次；给家长发送预警：1|次；
         */

        @SerializedName("Attendance")
        private String attendance;
        @SerializedName("Abnormal")
        private String abnormal;
        @SerializedName("ReminderWarning")
        private String reminderWarning;
        private int attendanceColor;

        public String getAttendance() {
            return attendance;
        }

        public void setAttendance(String Attendance) {
            this.attendance = Attendance;
        }

        public String getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(String Abnormal) {
            this.abnormal = Abnormal;
        }

        public String getReminderWarning() {
            return reminderWarning;
        }

        public void setReminderWarning(String ReminderWarning) {
            this.reminderWarning = ReminderWarning;
        }

        public void setAttendanceColor(int attendanceColor) {
            this.attendanceColor = attendanceColor;
        }

        public int getAttendanceColor() {
            return attendanceColor;
        }
    }

    public String getMsgFileID() {
        return msgFileID;
    }

    public void setMsgFileID(String MsgFileID) {
        this.msgFileID = MsgFileID;
    }

    public String getMsgFileName() {
        return msgFileName;
    }

    public void setMsgFileName(String MsgFileName) {
        this.msgFileName = MsgFileName;
    }

    public MessageFileReport.MsgFilePath getMsgFilePath() {
        return msgFilePath;
    }

    public void setMsgFilePath(MessageFileReport.MsgFilePath MsgFilePath) {
        this.msgFilePath = MsgFilePath;
    }

    public long getMsgFileSize() {
        return msgFileSize;
    }

    public void setMsgFileSize(long MsgFileSize) {
        this.msgFileSize = MsgFileSize;
    }
}
