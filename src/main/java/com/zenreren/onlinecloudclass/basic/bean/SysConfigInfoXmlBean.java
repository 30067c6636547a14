/*
 * Target type for Simple XML deserialization of a web-service string array. The annotations match
 * the ArrayOfString root element and its namespaces, and each string child becomes one entry of
 * configInfos.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * 系统配置信息（WS_G_GetSysConfigInfo 返回的 ArrayOfString），
 * 第一项为环境类型。
 */
@Root(name = "ArrayOfString", strict = false)
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(reference = "http://LGCPWS_Basic.org/"),
})
public class SysConfigInfoXmlBean {

    /**
     * The string entries sit directly inside ArrayOfString. Null when there are none.
     */
    @ElementList(entry = "string", inline = true, type = String.class, required = false)
    List<String> configInfos;

    // Simple XML needs a no-argument constructor to create the object before it fills the fields
    // by reflection.
    public SysConfigInfoXmlBean() {
    }

    public List<String> getConfigInfos() {
        return configInfos;
    }

    public void setConfigInfos(List<String> configInfos) {
        this.configInfos = configInfos;
    }
}
