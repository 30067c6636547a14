/*
 * Holds one school's material listing: school details, access data for a video-on-demand server,
 * and a list of nested ResInfoBean records, one per resource. It is a plain mutable bean with no
 * logic; every getter and setter reads or writes its field directly. It implements Serializable,
 * and since no serialVersionUID is declared, Java derives one from the class shape, so adding or
 * removing fields stops streams written by the old shape from being read back.
 */
package com.zenreren.wlzd.bodplay.bean;

import java.io.Serializable;
import java.util.List;

public class ClassMaterialBean implements Serializable{

    private String SchoolID;
    private String SchoolName;
    private String DomainName;
    private String AuthKey;
    private String ValidTime;
    private String VodServer;
    /**
     * Java serialization only succeeds if every element is serializable, which is why ResInfoBean
     * implements Serializable too. The field may be null until setResInfo is called.
     */
    private List<ResInfoBean> ResInfo;

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getDomainName() {
        return DomainName;
    }

    public void setDomainName(String DomainName) {
        this.DomainName = DomainName;
    }

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String AuthKey) {
        this.AuthKey = AuthKey;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String ValidTime) {
        this.ValidTime = ValidTime;
    }

    public String getVodServer() {
        return VodServer;
    }

    public void setVodServer(String VodServer) {
        this.VodServer = VodServer;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * bean.
     */
    public List<ResInfoBean> getResInfo() {
        return ResInfo;
    }

    public void setResInfo(List<ResInfoBean> ResInfo) {
        this.ResInfo = ResInfo;
    }

    /**
     * Static nested class, so each resource record can be built and serialized without an
     * enclosing ClassMaterialBean instance.
     */
    public static class ResInfoBean implements Serializable {

        private String ResID;
        private String ResName;
        private String FtpUrl;
        private String HttpUrl;
        /**
         * Held as a long, so sizes above the int limit of about 2.1 billion still fit.
         */
        private long ResSize;
        private int ResType;
        private String CreatedTime;
        private String ShareFlag;
        /**
         * This count and the two after it are strings, not numbers, so callers must parse them
         * before doing arithmetic or sorting by value.
         */
        private String RecommendNum;
        private String ScanNum;
        private String DownloadNum;
        private int ResFlag;

        public String getResID() {
            return ResID;
        }

        public void setResID(String ResID) {
            this.ResID = ResID;
        }

        public String getResName() {
            return ResName;
        }

        public void setResName(String ResName) {
            this.ResName = ResName;
        }

        public String getFtpUrl() {
            return FtpUrl;
        }

        public void setFtpUrl(String FtpUrl) {
            this.FtpUrl = FtpUrl;
        }

        public String getHttpUrl() {
            return HttpUrl;
        }

        public void setHttpUrl(String HttpUrl) {
            this.HttpUrl = HttpUrl;
        }

        public long getResSize() {
            return ResSize;
        }

        public void setResSize(long ResSize) {
            this.ResSize = ResSize;
        }

        public int getResType() {
            return ResType;
        }

        public void setResType(int ResType) {
            this.ResType = ResType;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public String getShareFlag() {
            return ShareFlag;
        }

        public void setShareFlag(String ShareFlag) {
            this.ShareFlag = ShareFlag;
        }

        public String getRecommendNum() {
            return RecommendNum;
        }

        public void setRecommendNum(String RecommendNum) {
            this.RecommendNum = RecommendNum;
        }

        public String getScanNum() {
            return ScanNum;
        }

        public void setScanNum(String ScanNum) {
            this.ScanNum = ScanNum;
        }

        public String getDownloadNum() {
            return DownloadNum;
        }

        public void setDownloadNum(String DownloadNum) {
            this.DownloadNum = DownloadNum;
        }

        public int getResFlag() {
            return ResFlag;
        }

        public void setResFlag(int ResFlag) {
            this.ResFlag = ResFlag;
        }
    }
}
