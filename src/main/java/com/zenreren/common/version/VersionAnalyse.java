package com.zenreren.common.version;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Which schools run the multi-schedule (complex) timetable: the school ids listed, one a line, in
 * the app's asset "multi_schedule_schools.txt". All other schools use the normal timetable.
 */
public class VersionAnalyse {

    private static final String MULTI_SCHEDULE_ASSET = "multi_schedule_schools.txt";

    public static boolean isMultiSchedule(String schoolID) {
        if (schoolID == null || schoolID.isEmpty()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Utils.getApp().getAssets().open(MULTI_SCHEDULE_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (schoolID.equals(line.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
