/*
 * A filter group: a type, a show flag and a list of ItemsDTO options, all settable so the group
 * can be built or changed in code. Each item starts from a name and an id; its type, show and
 * selected values are set afterwards.
 */
package com.zenreren.common.v522.bean;

import java.util.List;

public class FilterItemResult {
    private boolean show;
    private List<ItemsDTO> items;
    private String type;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    /**
     * Stores the given list reference, so later changes to that list show up through getItems().
     */
    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ItemsDTO {
        private String type;
        private boolean show;
        private boolean selected;
        private String itemName;
        private String itemId;
        private String otherId;

        /**
         * Sets only the name and id. type stays null and show and selected stay false. otherId has
         * no constructor argument and no setter, so it stays null unless set reflectively.
         */
        public ItemsDTO(String itemName, String itemId) {
            this.itemName = itemName;
            this.itemId = itemId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemId() {
            return itemId;
        }

        public String getOtherId() {
            return otherId;
        }
    }
}
