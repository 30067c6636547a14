/*
 * Names a knowledge point with start and end time strings, all read-only; nothing here checks that
 * start precedes end.
 */
package com.zenreren.common.bean;

public class KnowledgeBean {
    private String startTime;
    private String endTime;
    private String name;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }
}
