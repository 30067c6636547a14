/*
 * Groups the three parts a cell can carry: a schedule entry, a class hour and a column title. Each
 * reference starts null and is set independently, so a caller must null-check whichever part it
 * reads.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

/**
 * 展示学生课表的
 */
public class StuShowWeekContentBean {

    StuItemSchedule stuItemSchedule;

    StuItemClassHour stuItemClassHour;

    public StuItemClassHour getStuItemClassHour() {
        return stuItemClassHour;
    }

    public void setStuItemClassHour(StuItemClassHour stuItemClassHour) {
        this.stuItemClassHour = stuItemClassHour;
    }

    public StuScheduleTitleBean getStuScheduleTitleBean() {
        return stuScheduleTitleBean;
    }

    public void setStuScheduleTitleBean(StuScheduleTitleBean stuScheduleTitleBean) {
        this.stuScheduleTitleBean = stuScheduleTitleBean;
    }

    /**
     * Declared after its accessors; field order in the class has no effect on them.
     */
    StuScheduleTitleBean stuScheduleTitleBean;

    public StuItemSchedule getStuItemSchedule() {
        return stuItemSchedule;
    }

    public void setStuItemSchedule(StuItemSchedule stuItemSchedule) {
        this.stuItemSchedule = stuItemSchedule;
    }
}
