/*
 * Maps the XML result of a module-list service call onto objects with the Simple XML framework.
 * The root holds one ModuleGroupList, which holds any number of group entries. Each group carries
 * a name, an ID and a ModuleList, which in turn holds the individual module entries. Callers walk
 * the result through getModuleGroupList().getGroup_modelList(), then getModuleList().getList() on
 * each group. Every class is marked non-strict, so elements the classes do not name are skipped
 * instead of failing the parse.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * use  功能模块实体类
 * 说明 AndroidEntranceModuleList_Model  是接收soap返回xml的模块
 */
@Root(name = "AndroidEntranceModuleList_Model", strict = false)
@NamespaceList({
        // Declares the xsi and xsd prefixes and a default namespace for the root element.
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(reference = "http://LGCPWS_Basic.org/"),
})
public class EntranceModuleXmlBean {

    // Builds the tree by hand. Without the separate no-argument constructor below, the class would
    // have none.
    public EntranceModuleXmlBean(ModuleGroupList moduleGroupList) {
        this.moduleGroupList = moduleGroupList;
    }

    public EntranceModuleXmlBean() {
    }

    public ModuleGroupList getModuleGroupList() {
        return moduleGroupList;
    }

    public void setModuleGroupList(ModuleGroupList moduleGroupList) {
        this.moduleGroupList = moduleGroupList;
    }

    // Optional, so a response without ModuleGroupList parses with this field null, and callers
    // must check it before walking the groups.
    @Element(name = "ModuleGroupList", required = false)
    ModuleGroupList moduleGroupList;


    @Root(name = "ModuleGroupList", strict = false)
    public static class ModuleGroupList {
        /**
         * Inline means the group entries sit directly under ModuleGroupList with no wrapper
         * element. Being optional, a ModuleGroupList with no entries still parses.
         */
        @ElementList(entry = "MobileEntranceModuleByGroup_Model", inline = true, type = MobileEntranceModuleByGroup_Model.class,
                required = false)
        List<MobileEntranceModuleByGroup_Model> group_modelList;

        public ModuleGroupList(List<MobileEntranceModuleByGroup_Model> group_modelList) {
            this.group_modelList = group_modelList;
        }

        public ModuleGroupList() {
        }

        public List<MobileEntranceModuleByGroup_Model> getGroup_modelList() {
            return group_modelList;
        }

        public void setGroup_modelList(List<MobileEntranceModuleByGroup_Model> group_modelList) {
            this.group_modelList = group_modelList;
        }
    }

    @Root(name = "MobileEntranceModule_Model", strict = false)
    public static class MobileEntranceModule_Model {


        /**
         * ModuleID lacks required=false, so Simple treats it as required, and a module entry
         * missing it makes the whole parse throw. The same holds for ModuleName, ModuleStatus,
         * OrderNO, IsVIP and IsAccess. The last two are read as ints, so non-numeric text in them
         * also fails the parse.
         */
        @Element(name = "ModuleID")
        String ModuleID;
        @Element(name = "SysID", required = false)
        String SysID;
        @Element(name = "ModuleName")
        String ModuleName;
        @Element(name = "ModuleGroup", required = false)
        String ModuleGroup;
        @Element(name = "AccessParam", required = false)
        String AccessParam;
        @Element(name = "AppID", required = false)
        String AppID;
        /**
         * Reads the element named AdrPackageName into the AppPackageName field; likewise,
         * AdrPackageURL feeds AppPackageURL.
         */
        @Element(name = "AdrPackageName", required = false)
        String AppPackageName;
        @Element(name = "AdrPackageURL", required = false)
        String AppPackageURL;
        /**
         * 模块启用状态，启用：1，禁用：0
         */
        @Element(name = "ModuleStatus")
        String ModuleStatus;
        /***
         * 排序号码
         */
        @Element(name = "OrderNO")
        String OrderNO;

        /**
         * 是否是VIP模块
         */
        @Element(name = "IsVIP")
        int IsVIP;
        /**
         * 是否有权限 1有
         */
        @Element(name = "IsAccess")
        int IsAccess;

        /**
         * Copies its arguments into the fields of the same name. ModuleStatus and OrderNO stay
         * strings, so values such as "1" or "10" are not compared as numbers here.
         */
        public MobileEntranceModule_Model(String moduleID, String sysID, String moduleName,
                                          String moduleGroup, String accessParam, String appID, String appPackageName, String appPackageVersion
                , String appPackageURL, String isDownload, String moduleStatus, String orderNO, int IsVIP, int IsAccess) {
            ModuleID = moduleID;
            SysID = sysID;
            ModuleName = moduleName;
            ModuleGroup = moduleGroup;
            AccessParam = accessParam;
            AppID = appID;
            AppPackageName = appPackageName;
            AppPackageURL = appPackageURL;
            ModuleStatus = moduleStatus;
            OrderNO = orderNO;
            this.IsVIP = IsVIP;
            this.IsAccess = IsAccess;

        }

        public MobileEntranceModule_Model() {
        }

        public String getModuleID() {
            return ModuleID;
        }

        public void setModuleID(String moduleID) {
            ModuleID = moduleID;
        }

        public String getSysID() {
            return SysID;
        }

        public void setSysID(String sysID) {
            SysID = sysID;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String moduleName) {
            ModuleName = moduleName;
        }

        public String getModuleGroup() {
            return ModuleGroup;
        }

        public void setModuleGroup(String moduleGroup) {
            ModuleGroup = moduleGroup;
        }

        public String getAccessParam() {
            return AccessParam;
        }

        public void setAccessParam(String accessParam) {
            AccessParam = accessParam;
        }

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getAppPackageName() {
            return AppPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            AppPackageName = appPackageName;
        }

        public String getAppPackageURL() {
            return AppPackageURL;
        }

        public void setAppPackageURL(String appPackageURL) {
            AppPackageURL = appPackageURL;
        }

        public String getModuleStatus() {
            return ModuleStatus;
        }

        public void setModuleStatus(String moduleStatus) {
            ModuleStatus = moduleStatus;
        }

        public String getOrderNO() {
            return OrderNO;
        }

        public void setOrderNO(String orderNO) {
            OrderNO = orderNO;
        }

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
    }

    @Root(name = "ModuleList", strict = false)
    public static class ModuleList {
        public ModuleList(List<MobileEntranceModule_Model> list) {
            this.list = list;
        }

        public ModuleList() {
        }

        public List<MobileEntranceModule_Model> getList() {
            return list;
        }

        public void setList(List<MobileEntranceModule_Model> list) {
            this.list = list;
        }

        /**
         * Entries named MobileEntranceModule_Model appear directly inside ModuleList and are kept
         * in document order. Any sorting by OrderNO is left to callers.
         */
        @ElementList(entry = "MobileEntranceModule_Model", inline = true, type = MobileEntranceModule_Model.class,
                required = false)
        List<MobileEntranceModule_Model> list;
    }

    /***
     * 模块列表
     */
    @Root(name = "MobileEntranceModuleByGroup_Model", strict = false)
    public static class MobileEntranceModuleByGroup_Model {

        /**
         * Takes no group name, so ModuleGroupName stays null until setModuleGroupName is called.
         */
        public MobileEntranceModuleByGroup_Model(String moduleGroupID, ModuleList moduleList) {
            ModuleGroupID = moduleGroupID;
            this.moduleList = moduleList;
        }

        public MobileEntranceModuleByGroup_Model() {
        }

        public String getModuleGroupID() {
            return ModuleGroupID;
        }

        public void setModuleGroupID(String moduleGroupID) {
            ModuleGroupID = moduleGroupID;
        }

        public String getModuleGroupName() {
            return ModuleGroupName;
        }

        public void setModuleGroupName(String moduleGroupName) {
            ModuleGroupName = moduleGroupName;
        }

        public ModuleList getModuleList() {
            return moduleList;
        }

        public void setModuleList(ModuleList moduleList) {
            this.moduleList = moduleList;
        }

        /**
         * All three group fields are optional. A group element without ModuleList yields a null
         * moduleList, so callers must check it before calling getList().
         */
        @Element(name = "ModuleGroupName", required = false)
        String ModuleGroupName;
        @Element(name = "ModuleGroupID", required = false)
        String ModuleGroupID;
        @Element(name = "ModuleList", required = false)
        ModuleList moduleList;
    }
}
