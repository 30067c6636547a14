package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

/**
 * A class hour of the teacher's week table; the same fields as the student's StuItemClassHour
 * (ClassHourNO, ClassHourType, ClassHourName).
 */
public class TeaItemClassHour extends StuItemClassHour {
}
