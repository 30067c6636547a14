/*
 * Gson fills a reply's error code and its list of school entries, and the app then reads them
 * through the getters. The outer class has no setters, so its values are fixed once parsed. Every
 * DataDTO field except sortLetters is tied to a JSON key by its SerializedName. sortLetters has no
 * annotation, so Gson fills it only if a reply contains a key of that exact name. Otherwise it
 * stays null until setSortLetters gives it a value.
 */
package com.zenreren.base.authentication.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 学校列表 (GET manage/school/list): {"error":0,"data":[{...}]}. DataDTO is also the row of the
 * schoolList_by_page_new table (SchoolListDatabaseIsEffective); sortLetters is set locally for the A-Z list.
 */
public class SchoolListItemResult {
    /**
     * Primitive int, so a reply without an "error" key reads as 0 and can't be told apart from a
     * real 0.
     */
    @SerializedName("error")
    private int error;
    /**
     * Gson leaves this null when the key is absent, and sets it to an empty list for "data":[].
     * Callers must handle both before iterating.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public int getError() {
        return error;
    }

    /**
     * Returns the parsed list itself, not a copy, so changes to it (such as setting sort letters)
     * show up for every holder of this result.
     */
    public List<DataDTO> getData() {
        return data;
    }

    /**
     * One school entry. All numeric fields are boxed Integer, so a missing key stays null rather
     * than 0. Unboxing one into an int without a null check throws NullPointerException.
     */
    public static class DataDTO {
        /**
         * Numeric row id from the reply. It is separate from the string schoolId below.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("schoolId")
        private String schoolId;
        @SerializedName("schoolName")
        private String schoolName;
        /**
         * Both the code and the display name are kept as given. No field here is trimmed or
         * checked.
         */
        @SerializedName("schoolCode")
        private String schoolCode;
        @SerializedName("schoolType")
        private Integer schoolType;
        @SerializedName("schoolLogoUrl")
        private String schoolLogoUrl;
        @SerializedName("provinceId")
        private String provinceId;
        @SerializedName("provinceName")
        private String provinceName;
        @SerializedName("cityId")
        private String cityId;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("countryId")
        private String countryId;
        @SerializedName("countryName")
        private String countryName;
        /**
         * Stored exactly as sent. Nothing here checks that it is a well-formed URL.
         */
        @SerializedName("hostServerUrl")
        private String hostServerUrl;
        @SerializedName("serviceType")
        private Integer serviceType;
        /**
         * Dates are kept as raw strings and never parsed here, so comparing or ordering them is
         * left to the caller.
         */
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("endDate")
        private String endDate;
        /**
         * state, envState and deleteState are copied as given. No meaning is attached to their
         * values in this class.
         */
        @SerializedName("state")
        private Integer state;
        @SerializedName("envState")
        private Integer envState;
        @SerializedName("deleteState")
        private Integer deleteState;
        @SerializedName("version")
        private String version;
        @SerializedName("gzhAppId")
        private String gzhAppId;
        @SerializedName("gzhSecret")
        private String gzhSecret;
        @SerializedName("appMgrAddr")
        private String appMgrAddr;
        /**
         * Both timestamps stay strings, the same as the start and end dates.
         */
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("updateTime")
        private String updateTime;
        /**
         * Filled locally after parsing. PinyinComparator reads it, treating null as "#" and
         * sorting such entries last.
         */
        private String sortLetters;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSchoolCode() {
            return schoolCode;
        }

        public void setSchoolCode(String schoolCode) {
            this.schoolCode = schoolCode;
        }

        /**
         * Returns null, not 0, when the reply had no schoolType.
         */
        public Integer getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(Integer schoolType) {
            this.schoolType = schoolType;
        }

        public String getSchoolLogoUrl() {
            return schoolLogoUrl;
        }

        public void setSchoolLogoUrl(String schoolLogoUrl) {
            this.schoolLogoUrl = schoolLogoUrl;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        /**
         * Returns the address exactly as parsed, or null if the reply had none.
         */
        public String getHostServerUrl() {
            return hostServerUrl;
        }

        public void setHostServerUrl(String hostServerUrl) {
            this.hostServerUrl = hostServerUrl;
        }

        public Integer getServiceType() {
            return serviceType;
        }

        public void setServiceType(Integer serviceType) {
            this.serviceType = serviceType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getEnvState() {
            return envState;
        }

        public void setEnvState(Integer envState) {
            this.envState = envState;
        }

        /**
         * A null return means the key was absent, not that the value was 0.
         */
        public Integer getDeleteState() {
            return deleteState;
        }

        public void setDeleteState(Integer deleteState) {
            this.deleteState = deleteState;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getGzhAppId() {
            return gzhAppId;
        }

        public void setGzhAppId(String gzhAppId) {
            this.gzhAppId = gzhAppId;
        }

        public String getGzhSecret() {
            return gzhSecret;
        }

        public void setGzhSecret(String gzhSecret) {
            this.gzhSecret = gzhSecret;
        }

        public String getAppMgrAddr() {
            return appMgrAddr;
        }

        public void setAppMgrAddr(String appMgrAddr) {
            this.appMgrAddr = appMgrAddr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        /**
         * For example, set "B" on one school and leave another null: the comparator puts the "B"
         * entry first and the null one, read as "#", after it.
         */
        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
