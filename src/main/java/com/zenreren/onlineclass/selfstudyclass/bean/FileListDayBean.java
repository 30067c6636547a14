package com.zenreren.onlineclass.selfstudyclass.bean;

/**
 * Section header of the file list ("今天", "昨天", "近30天").
 */
public class FileListDayBean {
    private String day;

    public FileListDayBean(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }
}
