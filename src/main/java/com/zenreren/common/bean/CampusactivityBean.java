/*
 * Carries one page of campus activity results: the page number, page size, total and the list of
 * CampusactivityItem entries on that page. The page wrapper and the static nested item class both
 * implement Serializable. A whole page therefore passes through Java serialization only if the
 * list object and each item's Object-typed fields are serializable too. Items can be built only
 * through their six-argument constructor. The type, attachments and resource fields are filled
 * later through setters.
 */
package com.zenreren.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 校园活动Bean
 */
public class CampusactivityBean implements Serializable {

    /**
     * currentPage : 1
     * total : 1
     * pageSize : 6
     */

    private int currentPage;
    /**
     * The total is stored as supplied. Nothing in this class ties it to list.size() or to
     * currentPage and pageSize, so a page may hold fewer items than pageSize.
     */
    private int total;
    private int pageSize;
    /**
     * Items of the current page. The field is null until setList is called, and getList hands back
     * this same list reference.
     */
    private List<CampusactivityItem> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CampusactivityItem> getList() {
        return list;
    }

    public void setList(List<CampusactivityItem> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it is built without a CampusactivityBean instance, for example new
     * CampusactivityBean.CampusactivityItem(id, name, sponsor, address, img, intro).
     */
    public static class CampusactivityItem implements Serializable {
        /**
         * campusActivityID : F6F71927316F4AD784EB9BCEEFD27031
         * campusActivityType : -1
         * campusActivityImg : /UploadFiles/CampusActivityInfo/CampusActivityImgs/77a58d60-5cb1-4a4c-a2af-c6a3e9b1aa59.png
         * campusActivityAttachments : null
         * campusActivityRes : null
         */

        private String campusActivityID;
        private String campusActivityName;
        /**
         * Activity type as an int. It is 0 right after construction because the constructor does
         * not set it, so an unset type and a real type of 0 look the same.
         */
        private int campusActivityType;
        private String campusActivitySponsor;
        private String campusActivityAddress;
        private String campusActivityImg;
        private String campusActivityIntro;
        /**
         * Typed as Object, so callers must check the runtime type before casting. When an item is
         * serialized, the object stored here must itself be Serializable, or writing fails with
         * NotSerializableException.
         */
        private Object campusActivityAttachments;
        private Object campusActivityRes;

        /**
         * This is the only constructor. Arguments are assigned in the order id, name, sponsor,
         * address, image, intro; all six are Strings, so swapping two compiles but stores values
         * in the wrong fields. No no-argument constructor is declared.
         */
        public CampusactivityItem(String campusActivityID, String campusActivityName, String campusActivitySponsor, String campusActivityAddress, String campusActivityImg, String campusActivityIntro) {
            this.campusActivityID = campusActivityID;
            this.campusActivityName = campusActivityName;
            this.campusActivitySponsor = campusActivitySponsor;
            this.campusActivityAddress = campusActivityAddress;
            this.campusActivityImg = campusActivityImg;
            this.campusActivityIntro = campusActivityIntro;
        }

        public String getCampusActivityID() {
            return campusActivityID;
        }

        public void setCampusActivityID(String campusActivityID) {
            this.campusActivityID = campusActivityID;
        }

        public String getCampusActivityName() {
            return campusActivityName;
        }

        public void setCampusActivityName(String campusActivityName) {
            this.campusActivityName = campusActivityName;
        }

        public int getCampusActivityType() {
            return campusActivityType;
        }

        public void setCampusActivityType(int campusActivityType) {
            this.campusActivityType = campusActivityType;
        }

        public String getCampusActivitySponsor() {
            return campusActivitySponsor;
        }

        public void setCampusActivitySponsor(String campusActivitySponsor) {
            this.campusActivitySponsor = campusActivitySponsor;
        }

        public String getCampusActivityAddress() {
            return campusActivityAddress;
        }

        public void setCampusActivityAddress(String campusActivityAddress) {
            this.campusActivityAddress = campusActivityAddress;
        }

        public String getCampusActivityImg() {
            return campusActivityImg;
        }

        public void setCampusActivityImg(String campusActivityImg) {
            this.campusActivityImg = campusActivityImg;
        }

        public String getCampusActivityIntro() {
            return campusActivityIntro;
        }

        public void setCampusActivityIntro(String campusActivityIntro) {
            this.campusActivityIntro = campusActivityIntro;
        }

        public Object getCampusActivityAttachments() {
            return campusActivityAttachments;
        }

        public void setCampusActivityAttachments(Object campusActivityAttachments) {
            this.campusActivityAttachments = campusActivityAttachments;
        }

        public Object getCampusActivityRes() {
            return campusActivityRes;
        }

        public void setCampusActivityRes(Object campusActivityRes) {
            this.campusActivityRes = campusActivityRes;
        }
    }
}
