/*
 * Holds one classroom's details as plain fields with getters and setters, and bases identity on
 * the teacher IP alone. equals and hashCode both read only ClassIP. Lists, sets and maps therefore
 * treat two entries with the same IP as one classroom, even when their course, ports, teacher or
 * password differ. Every other field is free data and can change without affecting lookups.
 */
package com.zenreren.listenclass.bean;

import java.io.Serializable;

/**
 * One classroom the teacher end announces (UDP "MT_TeacherStart" or the classroom list of the
 * platform): teacher address, FTP/HTTP ports of the classroom and the course running in it.
 * Two entries are the same classroom when their teacher IP is the same.
 */
public class ClassInfo implements Serializable {

    /**
     * This is the only key used by equals and hashCode. If you change it on an entry already
     * stored in a hash set or map, the entry stays filed under its old hash and can no longer be
     * found, so set it before inserting.
     */
    private String ClassIP;
    /**
     * ClassPort is held as a number while HttpPort is held as text. Both describe the same
     * classroom, so keep them consistent when filling an entry by hand.
     */
    private int ClassPort;
    private String ClassID;
    private String ClassName;
    private String ClassPassword;
    private String ClassTime;
    private String ClassRoom;
    private String ClassRoomId;
    /**
     * The int fields ClassType, ClassroomFlag, FtpPort and Response read 0 until set, and that
     * cannot be told apart from a real 0 code.
     */
    private int ClassType;
    private int ClassroomFlag;
    private String LngClassType;
    private String TeacherName;
    private String TeacherHead;
    private String TeacherId;
    private String FtpIP;
    private int FtpPort;
    private String FtpUser;
    private String FtpPwd;
    private String FtpPath;
    /**
     * This port is stored as a String, unlike ClassPort and FtpPort, so callers that need a number
     * must parse it and handle text that is not a number.
     */
    private String HttpPort;
    private String CourseID;
    private String CourseName;
    private String CourseSubject;
    private String PadCode;
    private int Response;

    public String getClassIP() {
        return ClassIP;
    }

    public void setClassIP(String classIP) {
        ClassIP = classIP;
    }

    public int getClassPort() {
        return ClassPort;
    }

    public void setClassPort(int classPort) {
        ClassPort = classPort;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassPassword() {
        return ClassPassword;
    }

    public void setClassPassword(String classPassword) {
        ClassPassword = classPassword;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getClassRoom() {
        return ClassRoom;
    }

    public void setClassRoom(String classRoom) {
        ClassRoom = classRoom;
    }

    public String getClassRoomId() {
        return ClassRoomId;
    }

    public void setClassRoomId(String classRoomId) {
        ClassRoomId = classRoomId;
    }

    public int getClassType() {
        return ClassType;
    }

    public void setClassType(int classType) {
        ClassType = classType;
    }

    public int getClassroomFlag() {
        return ClassroomFlag;
    }

    public void setClassroomFlag(int classroomFlag) {
        ClassroomFlag = classroomFlag;
    }

    public String getLngClassType() {
        return LngClassType;
    }

    public void setLngClassType(String lngClassType) {
        LngClassType = lngClassType;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherHead() {
        return TeacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        TeacherHead = teacherHead;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getFtpIP() {
        return FtpIP;
    }

    public void setFtpIP(String ftpIP) {
        FtpIP = ftpIP;
    }

    public int getFtpPort() {
        return FtpPort;
    }

    public void setFtpPort(int ftpPort) {
        FtpPort = ftpPort;
    }

    public String getFtpUser() {
        return FtpUser;
    }

    public void setFtpUser(String ftpUser) {
        FtpUser = ftpUser;
    }

    public String getFtpPwd() {
        return FtpPwd;
    }

    public void setFtpPwd(String ftpPwd) {
        FtpPwd = ftpPwd;
    }

    public String getFtpPath() {
        return FtpPath;
    }

    public void setFtpPath(String ftpPath) {
        FtpPath = ftpPath;
    }

    public String getHttpPort() {
        return HttpPort;
    }

    public void setHttpPort(String httpPort) {
        HttpPort = httpPort;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseSubject() {
        return CourseSubject;
    }

    public void setCourseSubject(String courseSubject) {
        CourseSubject = courseSubject;
    }

    public String getPadCode() {
        return PadCode;
    }

    public void setPadCode(String padCode) {
        PadCode = padCode;
    }

    public int getResponse() {
        return Response;
    }

    public void setResponse(int response) {
        Response = response;
    }

    /**
     * The teacher IP names the classroom: lists find and remove entries by it.
     */
    @Override
    public boolean equals(Object o) {
        // Returning early on the same reference also makes an entry equal to itself when its
        // ClassIP is null.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Subclass instances are
        // compared by IP as well.
        if (!(o instanceof ClassInfo)) {
            return false;
        }
        ClassInfo other = (ClassInfo) o;
        // The comparison is null-safe. Two entries with no IP count as the same classroom, and an
        // entry with an IP never equals one without. Two entries with the same IP text are equal
        // even if every other field differs.
        return ClassIP == null ? other.ClassIP == null : ClassIP.equals(other.ClassIP);
    }

    @Override
    public int hashCode() {
        // This must stay in step with equals. It hashes ClassIP only and gives 0 for a null IP, so
        // entries that equal each other share a bucket in a HashSet or HashMap.
        return ClassIP == null ? 0 : ClassIP.hashCode();
    }
}
