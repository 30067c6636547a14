/*
 * Holds one process-wide set of server connection settings in static fields, with separate
 * intranet and WAN addresses, ports and resource URL prefixes, plus disk details. set overwrites
 * every value in one call, the getters read them back from anywhere, and reset clears them. Until
 * set is first called, the string getters return null and the int getters return 0.
 */
package com.zenreren.themetalk.v5;

public class ServerInfoConstant {

    private static String mserverIp;   //服务器ip  内网
    private static int mserverPort;    //服务器port

    private static String mserverIpWAN;   //服务器ip  外网
    private static int mserverPortWAN;    //服务器port 外网

    private static String mmacAddr;  //服务器的mac地址
    private static String mdiskName; //网盘名字
    private static int mmountId;     //网盘id
    private static String mvirtualPath; //上传到网盘的某个文件夹，也就是/userspace/文件夹

    private static String mformatUrl; //资源url最前面的一段内网地址部分
    private static String mformatWanUrl; //资源url最前面的一段外网地址部分

    //设置数据
    public static void set(String serverIp,int serverPort,String serverIpWAN,int serverPortWAN,String macAddr,
                           String diskName,int mountId,String virtualPath,String formatUrl,String formatWanUrl) {
        mserverIp = serverIp;
        mserverPort = serverPort;  //端口类型为int
        mserverIpWAN = serverIpWAN;
        mserverPortWAN = serverPortWAN;
        mmacAddr = macAddr;
        mdiskName = diskName;
        mmountId = mountId;    //id类型为int
        mvirtualPath = virtualPath;
        mformatUrl = formatUrl;
        mformatWanUrl = formatWanUrl;
    }

    //获取服务器ip
    public static String getServerIp() {
        return mserverIp;
    }

    public static int getServerPort() {
        return mserverPort;
    }

    public static String getServerIpWAN() {
        return mserverIpWAN;
    }

    public static int getServerPortWAN() {
        return mserverPortWAN;
    }

    public static String getMacAddr() {
        return mmacAddr;
    }

    public static String getDiskName() {
        return mdiskName;
    }

    public static int getMountId() {
        return mmountId;
    }

    public static String getVirtualPath() {
        return mvirtualPath;
    }

    public static String getFormatUrl() {
        return mformatUrl;
    }

    public static String getFormatWanUrl() {
        return mformatWanUrl;
    }

    /**
     * Clears strings to "" rather than back to null. So getServerIp returns null before the first
     * set but "" after a reset, and callers that test for "no server" must handle both.
     */
    public static void reset() {
        mserverIp = "";
        mserverPort = 0;    //端口类型为int
        mserverIpWAN = "";
        mserverPortWAN = 0;
        mmacAddr = "";
        mdiskName = "";
        mmountId = 0;    //id类型为int
        mvirtualPath = "";
        mformatUrl = "";
        mformatWanUrl = "";
    }
}
