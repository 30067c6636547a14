package com.zenreren.onlineclass.selfstudyclass.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One student's attendance row of GetSelfScheduleInfo (type CHECK_INFO). Status / 10 gives the
 * kind: 1 present, 2 absent, 3 late, 4 left early, 5 on leave.
 */
public class ScheduleInfoAttendance {
    @SerializedName(value = "StuID", alternate = {"stuID", "stuId"})
    private String stuID;
    @SerializedName(value = "Status", alternate = {"status"})
    private int status;

    public String getStuID() {
        return stuID;
    }

    public int getStatus() {
        return status;
    }
}
