/*
 * Holds the details of one teaching class (school, subject, course, class, college, teacher and
 * grade) plus a student count and a class type, as plain fields with getters and setters. Field
 * names start with a capital letter while the accessors use the usual getX/setX form. As a result,
 * JavaBeans property names come out as schoolID or courseNO even though the fields are SchoolID
 * and CourseNO. The class implements Serializable; because ClassName and CollegeID are typed
 * Object, serialization works only when whatever is stored in them is serializable.
 */
package com.zenreren.common.bean;

import java.io.Serializable;

/**
 * 描述: 教学班信息
 * 文件名称：CourseClassInfoBean
 */

public class CourseClassInfoBean implements Serializable {


    /**
     * SchoolID : 1388D7082E6D4D94A37BB96BBA1B0303c9cff87e-829a-475a-ba3f-67f4c9c77c96
     * SubjectID : 0fd7233f-fee4-4cf0-a047-4fda2e6f0f96
     * SubjectName : 物理
     * CourseNO : 573c358b-bd6d-401c-9414-84a7b316c329
     * CourseName : 理化
     * CourseClassType : 1
     * CourseClassID : 445bd89e-bb1a-48c3-a6b5-cdf0ab2b5328
     * CourseClassName : 物理b班
     * ClassID : 00000000-0000-0000-0000-000000000000
     * ClassName : null
     * CollegeID : null
     * CountStu : 0
     * TeacherID : 4922e38b-8843-4747-9f12-332a9fe98a67
     * GlobalGrade : 高1701
     * GradeID : ade4a0a3a29f40818370875443539c9b
     * GradeName : 高一
     */

    private String SchoolID;
    private String SubjectID;
    private String SubjectName;
    private String CourseNO;
    private String CourseName;
    /**
     * Class type as an int. It reads 0 both when unset and when the value really is 0, so the two
     * cases cannot be told apart here.
     */
    private int CourseClassType;
    private String CourseClassID;
    private String CourseClassName;
    private String ClassID;
    /**
     * Typed Object rather than String, so callers should test with instanceof before casting and
     * must allow for null.
     */
    private Object ClassName;
    /**
     * Object-typed like ClassName, so read it with a type check rather than a direct cast to
     * String.
     */
    private Object CollegeID;
    /**
     * Student count as an int that starts at 0, so an unset count and a real count of zero look
     * the same.
     */
    private int CountStu;
    private String TeacherID;
    private String TeacherName;
    private String GlobalGrade;
    private String GradeID;
    private String GradeName;

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public String getCourseNO() {
        return CourseNO;
    }

    public void setCourseNO(String CourseNO) {
        this.CourseNO = CourseNO;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public int getCourseClassType() {
        return CourseClassType;
    }

    public void setCourseClassType(int CourseClassType) {
        this.CourseClassType = CourseClassType;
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

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    /**
     * Returns the stored Object unchanged. Calling toString on the result throws
     * NullPointerException when nothing has been set.
     */
    public Object getClassName() {
        return ClassName;
    }

    public void setClassName(Object ClassName) {
        this.ClassName = ClassName;
    }

    public Object getCollegeID() {
        return CollegeID;
    }

    public void setCollegeID(Object CollegeID) {
        this.CollegeID = CollegeID;
    }

    public int getCountStu() {
        return CountStu;
    }

    public void setCountStu(int CountStu) {
        this.CountStu = CountStu;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String TeacherID) {
        this.TeacherID = TeacherID;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getGlobalGrade() {
        return GlobalGrade;
    }

    public void setGlobalGrade(String GlobalGrade) {
        this.GlobalGrade = GlobalGrade;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String GradeID) {
        this.GradeID = GradeID;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }
}
