package com.zenreren.onlinecloudclass.basic.adapter;

import com.zenreren.onlinecloudclass.v5.adapter.AttentionBodItemV5;

/**
 * Row model for a followed on-demand course on the basic attention page. Same fields as
 * AttentionBodItemV5, whose constructor order it keeps; the basic page has no course type, so it
 * is left at 0.
 */
public class AttentionBodItem extends AttentionBodItemV5 {

    public AttentionBodItem(String imgCover, String courseName, String courseID, String teacherName, String classRoomName, String headUrl, int collectNum, String subject, String time) {
        super(imgCover, courseName, courseID, teacherName, classRoomName, headUrl, collectNum, subject, time, 0);
    }
}
