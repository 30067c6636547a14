/*
 * Holds one piece of course work: its name, content text and creation time, the time kept as an
 * unparsed string.
 */
package com.zenreren.common.bean;

public class CourseWorkBean {
    private String workName;
    private String workContent;
    private String createdTime;

    public String getWorkName() {
        return workName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
