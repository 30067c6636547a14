/*
 * Pairs one TeaItemClassHour record with a list of TeaItemSchedule records. The list exists from
 * construction, while the class-hour record stays null until it is set.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import java.util.ArrayList;

/**
 * 老师端    一周一天课程数据 封装到这个实体类
 */

public class TeaShowWeekContentBean {
    //  课程数据
    ArrayList<TeaItemSchedule> list = new ArrayList<TeaItemSchedule>(7);

    //  课时数据
    TeaItemClassHour teaItemClassHour;

    public TeaItemClassHour getTeaItemClassHour() {
        return teaItemClassHour;
    }

    public void setTeaItemClassHour(TeaItemClassHour teaItemClassHour) {
        this.teaItemClassHour = teaItemClassHour;
    }

    /**
     * Returns the live list, so adding to it changes this bean.
     */
    public ArrayList<TeaItemSchedule> getList() {
        return list;
    }

    public void setList(ArrayList<TeaItemSchedule> list) {
        this.list = list;
    }
}
