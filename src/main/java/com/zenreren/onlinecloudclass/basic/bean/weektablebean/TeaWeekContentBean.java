/*
 * Holds a teacher's week timetable as an error code plus a Data object. Data carries the week
 * count, the current week number, a start date and two lists, one of TeaItemClassHour records and
 * one of TeaItemSchedule records. Every field is private, so even code in the same package must go
 * through the accessors.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import java.util.ArrayList;

/**
 * 老师端 一周课表数据
 */

public class TeaWeekContentBean {
    public class Data {

        private int countWeek;
        private ArrayList<TeaItemClassHour> itemClassHour;
        private ArrayList<TeaItemSchedule> itemSchedule;
        private int nowWeekNO;
        private String startDate;

        public int getNowWeekNO() {
            return nowWeekNO;
        }

        public void setNowWeekNO(int nowWeekNO) {
            this.nowWeekNO = nowWeekNO;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getCountWeek() {
            return countWeek;
        }

        public void setCountWeek(int countWeek) {
            this.countWeek = countWeek;
        }

        /**
         * Both lists are null until their setters run, and the getters return the stored lists
         * themselves rather than copies.
         */
        public ArrayList<TeaItemClassHour> getItemClassHour() {
            return itemClassHour;
        }

        public void setItemClassHour(ArrayList<TeaItemClassHour> itemClassHour) {
            this.itemClassHour = itemClassHour;
        }

        public ArrayList<TeaItemSchedule> getItemSchedule() {
            return itemSchedule;
        }

        public void setItemSchedule(ArrayList<TeaItemSchedule> itemSchedule) {
            this.itemSchedule = itemSchedule;
        }
    }

    private Data data;
    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public Data getData() {
        return data;
    }

}
