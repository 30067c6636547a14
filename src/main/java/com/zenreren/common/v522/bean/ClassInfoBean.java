/*
 * Read-only snapshot of a class session. It holds host and port fields for the teacher, FTP and
 * HTTP sides, FTP path and login, and course, room, teacher and class identity. All twenty fields
 * have one getter and no setter, so each value keeps its default (null string, zero int) unless
 * set reflectively, e.g. by deserialization.
 */
package com.zenreren.common.v522.bean;

public class ClassInfoBean {
    private String teacherIP;
    /**
     * Ports are plain ints, so a missing port reads as 0 and can't be told apart from an explicit
     * zero.
     */
    private int teacherPort;
    private String ftpip;
    private int ftpPort;
    private String ftpPath;
    private String ftpPwd;
    private String ftpUser;
    private int httpPort;
    private String teacherPhotoPath;
    private String padCode;
    private String courseName;
    private String roomName;
    private String startTime;
    private int classType;
    private String teacherName;
    /**
     * flag, classType and classroomFlag are raw ints; no meaning is attached to their values here.
     */
    private int flag;
    private String classID;
    private String teacherID;
    private int classroomFlag;
    private String className;

    public String getTeacherIP() {
        return teacherIP;
    }

    public int getTeacherPort() {
        return teacherPort;
    }

    public String getFtpip() {
        return ftpip;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public String getFtpPwd() {
        return ftpPwd;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public String getTeacherPhotoPath() {
        return teacherPhotoPath;
    }

    public String getPadCode() {
        return padCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getClassType() {
        return classType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getFlag() {
        return flag;
    }

    public String getClassID() {
        return classID;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public int getClassroomFlag() {
        return classroomFlag;
    }

    public String getClassName() {
        return className;
    }
}
