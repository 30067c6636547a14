/*
 * Holds one knowledge-point row: a name, start and end times kept as display strings, and a
 * selected flag. The flag starts false and is the only field that can change after construction.
 */
package com.zenreren.wlzd.bodplay.adapter;

/**
 * 知识点列表项：名称、起止时间（HH:mm:ss）和是否选中。
 */
public class KnowledgeBeanItem {
    private String name;
    private String startTime;
    private String endTime;
    private boolean selected;

    public KnowledgeBeanItem(String name, String startTime, String endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
