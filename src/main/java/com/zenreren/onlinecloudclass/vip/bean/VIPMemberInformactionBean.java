/*
 * Holds a parsed member-info response: an error code plus one nested Data record with open status,
 * end time, a module list and a charge type. The fields are package-private and exposed through
 * plain getters and setters. Data is a non-static inner class, so every Data instance belongs to
 * an enclosing response object.
 */
package com.zenreren.onlinecloudclass.vip.bean;

import java.util.ArrayList;

public class VIPMemberInformactionBean {
   int error;
   Data data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one outside this bean needs an enclosing
     * VIPMemberInformactionBean instance.
     */
    public class Data{
        String OpenStatus;
        String EndTime;
        ArrayList<ModuleInfo> ModuleInfo;
        /**
         * An int, so it reads 0 when never set.
         */
        int ChargeType;

        public String getOpenStatus() {
            return OpenStatus;
        }

        public void setOpenStatus(String openStatus) {
            OpenStatus = openStatus;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public ArrayList<ModuleInfo> getModuleInfo() {
            return ModuleInfo;
        }

        public void setModuleInfo(ArrayList<ModuleInfo> moduleInfo) {
            ModuleInfo = moduleInfo;
        }

        public int getChargeType() {
            return ChargeType;
        }

        public void setChargeType(int chargeType) {
            ChargeType = chargeType;
        }
    }

}
