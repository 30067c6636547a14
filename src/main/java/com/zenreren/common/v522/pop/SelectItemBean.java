/*
 * A list entry with a display name, an id and a selected flag; only the flag can change after
 * construction, through setSelected.
 */
package com.zenreren.common.v522.pop;

public class SelectItemBean {
    private String name;
    private String id;
    private boolean selected;

    public SelectItemBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
