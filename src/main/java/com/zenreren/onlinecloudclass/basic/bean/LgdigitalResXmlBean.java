/*
 * Maps a resource-list XML document with the Simple XML framework. The LgdigitalRes root holds
 * repeated ListQuesRes entries, each giving a resource name and an int type. Both roots are
 * non-strict, so unknown elements pass without error.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * use 资源列表xml解析实体类
 */
@Root(name = "LgdigitalRes", strict = false)
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
})
public class LgdigitalResXmlBean {

    // Inline, so ListQuesRes elements sit directly under the root, and optional, so a root without
    // them still parses. The list has no accessor here and is read through the package-private
    // field named ListQuseRes.
    @ElementList(entry = "ListQuesRes", inline = true, type = ListQuesRes_Model.class,
            required = false)
    @NamespaceList({
            // Six namespace references all share the one prefix ResCode, and their values are kept
            // exactly as given.
            @Namespace(reference = "CF0C04011DHA100009y", prefix = "ResCode"),
            @Namespace(reference = "CF0C04011DHA100009k", prefix = "ResCode"),
            @Namespace(reference = "CFAC04011DHE10100Fc", prefix = "ResCode"),
            @Namespace(reference = "CFAC04011DHN104007W", prefix = "ResCode"),
            @Namespace(reference = "CFAC04012DHE10100EA", prefix = "ResCode"),
            @Namespace(reference = "CFAC04117DHN1040075", prefix = "ResCode"),
    })
    List<ListQuesRes_Model> ListQuseRes;

    @Root(name = "ListQuesRes", strict = false)
    public static class ListQuesRes_Model {
        @Element(name = "ResName", required = false)
        String ResName;
        /**
         * Optional int, so a missing ResType reads as 0, while text that is not a number makes the
         * parse fail.
         */
        @Element(name = "ResType", required = false)
        int ResType;

        public String getResName() {
            return ResName;
        }

        public void setResName(String resName) {
            ResName = resName;
        }

        public int getResType() {
            return ResType;
        }

        public void setResType(int resType) {
            ResType = resType;
        }
    }
}
