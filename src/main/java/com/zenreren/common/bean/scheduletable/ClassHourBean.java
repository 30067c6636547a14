/*
 * One class hour of a timetable scheme: scheme name and id, a type code, an int number and a name,
 * all read-only.
 */
package com.zenreren.common.bean.scheduletable;

public class ClassHourBean {
    private String schemeName;
    private String schemeID;
    private int classHourType;
    /**
     * classHourNO is an int here, while CourseInfoBean keeps classHourNo as a string, so matching
     * the two needs a conversion.
     */
    private int classHourNO;
    private String classHourName;

    public String getSchemeName() {
        return schemeName;
    }

    public String getSchemeID() {
        return schemeID;
    }

    public int getClassHourType() {
        return classHourType;
    }

    public int getClassHourNO() {
        return classHourNO;
    }

    public String getClassHourName() {
        return classHourName;
    }
}
