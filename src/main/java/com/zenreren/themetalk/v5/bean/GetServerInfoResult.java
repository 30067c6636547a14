/*
 * Carries the recording-server description that ApiServiceV5.getServerInfo returns.
 * CommentDaoV5.getServerInfo hands it to its callback only when it is non-null. It pairs a LAN
 * address and port with WAN counterparts, and adds disk, mount and virtual path values and two URL
 * strings, all through plain getters and setters with no checks.
 */
package com.zenreren.themetalk.v5.bean;

public class GetServerInfoResult {

    /**
     * These fields have package access, so code in this package can read or write them without the
     * accessors.
     */
    String serverIp;
    /**
     * Ports and mountId are primitive ints, so an unset value reads as 0 rather than null, and
     * callers cannot tell "missing" from zero.
     */
    int serverPort;
    String serverIpWAN;
    int serverPortWAN;
    String macAddr;
    String diskName;
    int mountId;
    String virtualPath;
    String formatUrl;
    String formatWanUrl;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerIpWAN() {
        return serverIpWAN;
    }

    public void setServerIpWAN(String serverIpWAN) {
        this.serverIpWAN = serverIpWAN;
    }

    public int getServerPortWAN() {
        return serverPortWAN;
    }

    public void setServerPortWAN(int serverPortWAN) {
        this.serverPortWAN = serverPortWAN;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getDiskName() {
        return diskName;
    }

    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public int getMountId() {
        return mountId;
    }

    public void setMountId(int mountId) {
        this.mountId = mountId;
    }

    public String getVirtualPath() {
        return virtualPath;
    }

    public void setVirtualPath(String virtualPath) {
        this.virtualPath = virtualPath;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }

    public String getFormatWanUrl() {
        return formatWanUrl;
    }

    public void setFormatWanUrl(String formatWanUrl) {
        this.formatWanUrl = formatWanUrl;
    }
}
