/*
 * Wraps a week timetable response: an int error code and a Data object. Data holds the current
 * week number, a start date, the number of weeks and two lists, one of StuItemClassHour periods
 * and one of StuItemSchedule entries. Nothing here reads the error code; it and the data are
 * stored as set.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import java.util.ArrayList;

public class StuWeekContentBean {

    private Data data;
    /**
     * Defaults to 0 if never set.
     */
    private int error;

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
     * Data is a non-static inner class, so code that creates it directly needs an enclosing
     * instance, as in outer.new Data().
     */
    public class Data {

        private int nowWeekNO;
        private String startDate;
        private int countWeek;
        private ArrayList<StuItemClassHour> itemClassHour;
        private ArrayList<StuItemSchedule> itemSchedule;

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
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * object; it is null until set.
         */
        public ArrayList<StuItemClassHour> getItemClassHour() {
            return itemClassHour;
        }

        public void setItemClassHour(ArrayList<StuItemClassHour> itemClassHour) {
            this.itemClassHour = itemClassHour;
        }

        public ArrayList<StuItemSchedule> getItemSchedule() {
            return itemSchedule;
        }

        public void setItemSchedule(ArrayList<StuItemSchedule> itemSchedule) {
            this.itemSchedule = itemSchedule;
        }


    }
}
