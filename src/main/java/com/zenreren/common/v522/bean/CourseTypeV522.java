package com.zenreren.common.v522.bean;

/**
 * 微课的类型
 * -1：全部；1：线上课；2：名师课堂；3：普通微课；4：微型微课；5：公开课；6：讲座；7：校本活动
 */
public class CourseTypeV522 {

    /**全部: -1*/
    public static final int ALL = -1;
    /** 线上课: 1 */
    public static final int LIVE = 1;
    /** 名师微课: 2*/
    public static final int FAMOUS_CLASS = 2;
    /** 普通微课：3*/
    public static final int NORMAL_BOD= 3;
    /** 微型微课：4*/
    public static final int MIC_BOD= 4;
    /** 公开课：5*/
    public static final int OPEN_CLASS= 5;
    /** 讲座：6*/
    public static final int LECTURE= 6;
    /** 校本活动：7*/
    public static final int SCHOOL_ACTIVITY = 7;


}
