package com.zenreren.common.version;

import java.util.HashSet;
import java.util.Set;

/**
 * Which schools run the multi-schedule (complex) timetable. Schools are added with
 * addMultiScheduleSchool; all others use the normal timetable.
 */
public class VersionAnalyse {

    private static final Set<String> MULTI_SCHEDULE_SCHOOLS = new HashSet<>();

    public static synchronized void addMultiScheduleSchool(String schoolID) {
        if (schoolID != null) {
            MULTI_SCHEDULE_SCHOOLS.add(schoolID);
        }
    }

    public static synchronized boolean isMultiSchedule(String schoolID) {
        return schoolID != null && MULTI_SCHEDULE_SCHOOLS.contains(schoolID);
    }
}
