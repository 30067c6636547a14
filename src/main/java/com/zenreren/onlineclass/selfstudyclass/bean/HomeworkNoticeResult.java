/*
 * Holds a notice's text and course name as two mutable strings behind plain getters and setters;
 * the field names keep their capitalized spelling, with no name annotations.
 */
package com.zenreren.onlineclass.selfstudyclass.bean;

public class HomeworkNoticeResult {
    /**
     * Content : 您所在班级的 语文 上新课啦！点击查看>>
     * CourseName : string
     */

    private String Content;
    private String CourseName;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }
}
