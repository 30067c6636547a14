/*
 * Holds the heading text for one time group. equals and hashCode both derive only from time, so
 * they agree with each other for hash-based collections.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

/**
 * 列表中的时间分组标题。两个标题文字相同即相等（列表用contains去重）。
 */
public class TimeItem {

    private String time;

    public TimeItem(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * Changing time while the item sits in a HashSet or serves as a HashMap key changes its hash,
     * and later lookups will miss it.
     */
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeItem)) {
            return false;
        }
        TimeItem other = (TimeItem) o;
        return time == null ? other.time == null : time.equals(other.time);
    }

    @Override
    public int hashCode() {
        return time == null ? 0 : time.hashCode();
    }
}
