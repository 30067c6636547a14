/*
 * Describes one course resource: id, name, two URL forms (url and oriUrl, each with a WAN
 * variant), time, flags, type, parent id, a long size, and an UrlBean with inner and outer FTP and
 * HTTP addresses. Every field is read and written through plain getters and setters. The class
 * derives nothing between fields, so url and WANurl are not kept in step by this class. UrlBean is
 * a non-static inner class, so each instance is created through a CourseResourceBean and holds a
 * reference to it.
 */
package com.zenreren.common.bean;

/**
 * 描述: 课程资源
 * 文件名称：CourseResourceBean
 */

public class CourseResourceBean {
    private String id;
    private String name;
    private String url;
    /**
     * The accessors for this field and WANOriUrl are getWANurl and getWANOriUrl. Because the first
     * two letters are capitals, JavaBeans keeps the property names as WANurl and WANOriUrl instead
     * of lowercasing them.
     */
    private String WANurl;
    private String time;
    /**
     * Numeric flag and type codes start at 0 until set, and no allowed values are checked here.
     */
    private int resFlag;
    private String pathFlag;
    private int resType;
    /**
     * Parent id is stored as given. This class neither resolves it nor checks that it refers to
     * another resource.
     */
    private String parentId;
    /**
     * Size as a long that starts at 0, so an unset size reads the same as an empty resource.
     */
    private long size;
    private String oriUrl;
    private String WANOriUrl;
    private UrlBean urlList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getWANurl() {
        return WANurl;
    }

    public void setWANurl(String WANurl) {
        this.WANurl = WANurl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getResFlag() {
        return resFlag;
    }

    public void setResFlag(int resFlag) {
        this.resFlag = resFlag;
    }

    public String getPathFlag() {
        return pathFlag;
    }

    public void setPathFlag(String pathFlag) {
        this.pathFlag = pathFlag;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    public void setOriUrl(String oriUrl) {
        this.oriUrl = oriUrl;
    }

    public String getWANOriUrl() {
        return WANOriUrl;
    }

    public void setWANOriUrl(String WANOriUrl) {
        this.WANOriUrl = WANOriUrl;
    }

    public UrlBean getUrlList() {
        return urlList;
    }

    public void setUrlList(UrlBean urlList) {
        this.urlList = urlList;
    }

    /**
     * Inner class, created through its owner, for example resource.new UrlBean(). It has the same
     * eight String fields as Answer's UrlListBean but is a separate type, so an instance of one
     * cannot be assigned to the other.
     */
    public class UrlBean {
        private String innerFtp;
        private String innerFtpUserName;
        private String innerFtpPassWord;
        private String outerFtp;
        private String outerFtpUserName;
        private String outerFtpPassWord;
        private String innerHttp;
        private String outerHttp;

        public String getInnerFtp() {
            return innerFtp;
        }

        public void setInnerFtp(String innerFtp) {
            this.innerFtp = innerFtp;
        }

        public String getInnerFtpUserName() {
            return innerFtpUserName;
        }

        public void setInnerFtpUserName(String innerFtpUserName) {
            this.innerFtpUserName = innerFtpUserName;
        }

        public String getInnerFtpPassWord() {
            return innerFtpPassWord;
        }

        public void setInnerFtpPassWord(String innerFtpPassWord) {
            this.innerFtpPassWord = innerFtpPassWord;
        }

        public String getOuterFtp() {
            return outerFtp;
        }

        public void setOuterFtp(String outerFtp) {
            this.outerFtp = outerFtp;
        }

        public String getOuterFtpUserName() {
            return outerFtpUserName;
        }

        public void setOuterFtpUserName(String outerFtpUserName) {
            this.outerFtpUserName = outerFtpUserName;
        }

        public String getOuterFtpPassWord() {
            return outerFtpPassWord;
        }

        public void setOuterFtpPassWord(String outerFtpPassWord) {
            this.outerFtpPassWord = outerFtpPassWord;
        }

        public String getInnerHttp() {
            return innerHttp;
        }

        public void setInnerHttp(String innerHttp) {
            this.innerHttp = innerHttp;
        }

        public String getOuterHttp() {
            return outerHttp;
        }

        public void setOuterHttp(String outerHttp) {
            this.outerHttp = outerHttp;
        }
    }

}
