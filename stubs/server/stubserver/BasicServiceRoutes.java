/* Stand-in server for tests (not part of the app): the basic platform's web service
 * Base/WS/Service_Basic.asmx (namespace http://LGCPWS_Basic.org/) — as SOAP 1.1 calls (POST of an
 * envelope, as ksoap2 sends them) and as the plain GET form .../Service_Basic.asmx/<method>?... that
 * answers an XML ArrayOfString (its items typed xsd:string). A sub-system record is [SysID, SysName, WebSvrAddr, WebSvrAddr(alt)]
 * from the data file's "subsystems"; its addresses are this server's own base URL. */
package stubserver;

import java.util.List;
import java.util.Map;

public class BasicServiceRoutes implements RouteModule {
    public static final String SERVICE = "Base/WS/Service_Basic.asmx";
    public static final String NS = "http://LGCPWS_Basic.org/";

    @Override
    public void register(Router router, final StubData data) {
        // SOAP: the sub-system's server record as the method's result (ArrayOfString items)
        router.soap(SERVICE, NS, "WS_G_GetSubSystemServerInfo", new Router.SoapHandler() {
            @Override
            public String handle(StubRequest request, Map<String, String> params) {
                return strings(data.subsystem(value(params, "sysID")));
            }
        });
        // SOAP: one record per subject of the sub-system; each record is an ArrayOfString element
        router.soap(SERVICE, NS, "WS_G_GetSubSystemServerInfoForAllSubject", new Router.SoapHandler() {
            @Override
            public String handle(StubRequest request, Map<String, String> params) {
                List<String> rec = data.subsystem(value(params, "sysID"));
                return rec == null ? "" : "<ArrayOfString>" + strings(rec) + "</ArrayOfString>";
            }
        });
        // GET form of the same lookup
        router.get(SERVICE + "/WS_G_GetSubSystemServerInfo", request ->
                StubResponse.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><ArrayOfString xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\""
                        + NS + "\">" + typedStrings(data.subsystem(request.param("sysID"))) + "</ArrayOfString>"));
    }

    private static String value(Map<String, String> params, String name) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return "";
    }

    /** the GET form's items carry their xsi:type, so each reads as an object with its text as "content" */
    static String typedStrings(List<String> values) {
        return strings(values).replace("<string>", "<string xsi:type=\"xsd:string\">");
    }

    static String strings(List<String> values) {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append("<string>").append(StubData.xmlEscape(v)).append("</string>");
        }
        return sb.toString();
    }
}
