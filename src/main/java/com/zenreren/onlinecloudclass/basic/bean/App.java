/*
 * Holds one app or module entry for display: names in two languages, icon, package name, version
 * and download address, plus flags for install state, access, VIP status and enable status, an
 * order number and an unread count. Values go in through the constructors and setters and come out
 * through getters, and toString prints every field on one line. No method checks or converts a
 * value, so any range or meaning is up to the code that fills it.
 */
package com.zenreren.onlinecloudclass.basic.bean;

public class App {
    /**
     * It has no accessor here and is only read by toString, so it prints 0 unless something else
     * assigns it.
     */
    private int id;
    private String AppID;
    private String ModuleID;
    /***
     * 应用名字中文
     */
    private String AppNameZH;
    /***
     * 应用名字英文
     */
    private String AppNameEN;

    /**
     * 图标地址
     */
    private String AppIconURL;
    /**
     * 应用包名
     */
    private String AppPackageName;
    /***
     * apk包版本号
     */
    private String AppPackageVersion;
    /**
     * apk包下载地址
     */
    private String AppPackageURL;
    /**
     * 应用是否安装
     */
    private boolean isDownload;
    private String AccessParam;
    /**
     *排序号
     */
    private String OrderNO;

    /**
     * 是否有权限 1有
     */
    private int IsAccess;
    /**
     * 是否是VIP模块 1是 0 否
     */
    private int IsVIP;
    /**
     * 模块启用状态，启用：1，禁用：0
     */
    private String ModuleStatus;

    private boolean bottomModule;

    /**
     * Starts as the text "0" rather than null, so an entry never given a count reports zero. It is
     * kept as a string, so callers must parse it if they need a number.
     */
    private String UnreadCount="0";

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getAppNameZH() {
        return AppNameZH;
    }

    public void setAppNameZH(String appNameZH) {
        AppNameZH = appNameZH;
    }

    public String getAppNameEN() {
        return AppNameEN;
    }

    public void setAppNameEN(String appNameEN) {
        AppNameEN = appNameEN;
    }

    public String getAppIconURL() {
        return AppIconURL;
    }

    public void setAppIconURL(String appIconURL) {
        AppIconURL = appIconURL;
    }

    public String getAppPackageName() {
        return AppPackageName;
    }

    public String getAccessParam() {
        return AccessParam;
    }

    public void setAccessParam(String accessParam) {
        AccessParam = accessParam;
    }

    public void setAppPackageName(String appPackageName) {
        AppPackageName = appPackageName;
    }

    public String getAppPackageVersion() {
        return AppPackageVersion;
    }

    public void setAppPackageVersion(String appPackageVersion) {
        AppPackageVersion = appPackageVersion;
    }

    public String getAppPackageURL() {
        return AppPackageURL;
    }

    public void setAppPackageURL(String appPackageURL) {
        AppPackageURL = appPackageURL;
    }

    /**
     * Follows the boolean is-prefix convention, so the accessor pair is isDownload/setDownload
     * even though the field itself is also named isDownload.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Sets only the install flag. Every other field keeps its default (null, 0 or false), and
     * UnreadCount keeps "0".
     */
    public App(boolean isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Kept explicitly because declaring the other constructors removes the implicit no-argument
     * one.
     */
    public App() {
    }

    public boolean isBottomModule() {
        return bottomModule;
    }

    public String getModuleStatus() {
        return ModuleStatus;
    }

    public void setModuleStatus(String moduleStatus) {
        ModuleStatus = moduleStatus;
    }

    public void setBottomModule(boolean bottomModule) {
        this.bottomModule = bottomModule;
    }

    /**
     * Fills only the ID and the Chinese name, so getAppNameEN() returns null until setAppNameEN is
     * called.
     */
    public App(String appID, String appNameZH) {
        AppID = appID;
        AppNameZH = appNameZH;
    }

    public String getModuleID() {
        return ModuleID;
    }

    public void setModuleID(String moduleID) {
        ModuleID = moduleID;
    }

    @Override
    public String toString() {
        // Quotes are placed per field, not per type. For example, an entry with IsVIP 1 and
        // ModuleStatus "1" prints IsVIP='1' and ModuleStatus=1. Null fields appear as the word
        // null.
        return "App{" +
                "id=" + id +
                ", AppID='" + AppID + '\'' +
                ", ModuleID='" + ModuleID + '\'' +
                ", AppNameZH='" + AppNameZH + '\'' +
                ", AppNameEN='" + AppNameEN + '\'' +
                ", AppIconURL='" + AppIconURL + '\'' +
                ", AppPackageName='" + AppPackageName + '\'' +
                ", AppPackageVersion='" + AppPackageVersion + '\'' +
                ", AppPackageURL='" + AppPackageURL + '\'' +
                ", isDownload=" + isDownload +
                ", AccessParam='" + AccessParam + '\'' +
                ", OrderNO='" + OrderNO + '\'' +
                ", IsAccess='" + IsAccess + '\'' +
                ", IsVIP='" + IsVIP + '\'' +
                ", ModuleStatus=" + ModuleStatus +
                ", bottomModule=" + bottomModule +
                ", UnreadCount=" + UnreadCount +
                '}';
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    /**
     * Stored as an int, while the related ModuleStatus and OrderNO are strings.
     */
    public int getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(int IsVIP) {
        this.IsVIP = IsVIP;
    }

    public int getIsAccess() {
        return IsAccess;
    }

    public void setIsAccess(int IsAccess) {
        this.IsAccess = IsAccess;
    }

    public String getUnreadCount() {
        return UnreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        UnreadCount = unreadCount;
    }
}
