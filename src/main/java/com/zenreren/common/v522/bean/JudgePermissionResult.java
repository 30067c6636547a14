/*
 * Permission check result: a hasPower flag plus a nested MyApplyDTO with an application id, a
 * reason and an int exam status.
 */
package com.zenreren.common.v522.bean;

public class JudgePermissionResult {
    /**
     * getMyApply() returns null when no application was set, so check it before reading its
     * fields.
     */
    private MyApplyDTO myApply;
    private boolean hasPower;

    public MyApplyDTO getMyApply() {
        return myApply;
    }

    public boolean isHasPower() {
        return hasPower;
    }

    public static class MyApplyDTO {
        private String applyId;
        private String applyReason;
        private int examStatus;

        public String getApplyId() {
            return applyId;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public int getExamStatus() {
            return examStatus;
        }
    }
}
