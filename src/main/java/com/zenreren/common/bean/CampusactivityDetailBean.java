/*
 * Holds the full detail of one campus activity: id, name, type, sponsor, address, image path,
 * introduction, one optional resource record and a list of attachments. Each value is read and
 * written through plain getters and setters. The outer bean implements Serializable but the nested
 * CampusActivityResBean does not, so Java serialization of a detail succeeds only while
 * campusActivityRes is null.
 */
package com.zenreren.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 校园活动详情
 */

public class CampusactivityDetailBean implements Serializable {


    /**
     * campusActivityID : 1A1E0DD9C84E4BF0A84187B7777959B3
     * campusActivityName : 合璧发射
     * campusActivityType : -1
     * campusActivitySponsor : 你说呢
     * campusActivityAddress : 阿斯蒂芬
     * campusActivityImg : /UploadFiles/CampusActivityInfo/CampusActivityImgs/d2d6d997-926b-4ed5-b59c-9cefb8800dfb.jpg
     * campusActivityIntro : 噢噢噢 哦哦偶偶偶偶欧欧偶啊
     * campusActivityAttachments : []
     */

    private String campusActivityID;
    private String campusActivityName;
    private int campusActivityType;
    private String campusActivitySponsor;
    private String campusActivityAddress;
    private String campusActivityImg;
    private String campusActivityIntro;
    /**
     * A single resource record rather than a list. It stays null until setCampusActivityRes is
     * called.
     */
    private CampusActivityResBean campusActivityRes;
    /**
     * Wildcard list: elements can be read only as Object, and nothing but null can be added
     * through this reference, so callers cast each element after a type check.
     */
    private List<?> campusActivityAttachments;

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

    public CampusActivityResBean getCampusActivityRes() {
        return campusActivityRes;
    }

    public void setCampusActivityRes(CampusActivityResBean campusActivityRes) {
        this.campusActivityRes = campusActivityRes;
    }

    public List<?> getCampusActivityAttachments() {
        return campusActivityAttachments;
    }

    public void setCampusActivityAttachments(List<?> campusActivityAttachments) {
        this.campusActivityAttachments = campusActivityAttachments;
    }

    /**
     * Static nested class, created without a detail instance, for example new
     * CampusactivityDetailBean.CampusActivityResBean().
     */
    public static class CampusActivityResBean {
        /**
         * resID : 44ba1d1beece4f77a150e29f5556ed65
         * resName : VID_20180604_151555.mp4
         * macAddr : 22704B5E98DB
         * resSize : 53472896
         */

        private String resID;
        private String resName;
        private String storagePath;
        private String macAddr;
        /**
         * Size is kept as a String. Numeric use needs parsing first, for example
         * Long.parseLong(getResSize()), which throws NumberFormatException on empty or non-numeric
         * text and NullPointerException-free NumberFormatException on null.
         */
        private String resSize;

        public String getResID() {
            return resID;
        }

        public void setResID(String resID) {
            this.resID = resID;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getStoragePath() {
            return storagePath;
        }

        public void setStoragePath(String storagePath) {
            this.storagePath = storagePath;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public void setMacAddr(String macAddr) {
            this.macAddr = macAddr;
        }

        public String getResSize() {
            return resSize;
        }

        public void setResSize(String resSize) {
            this.resSize = resSize;
        }
    }
}
