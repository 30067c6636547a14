/* Stand-in server for tests (not part of the app): the route registry. HTTP routes are keyed by
 * method and path (case-insensitive, "//" collapsed, no leading or trailing "/"); SOAP calls are keyed
 * by service path and method name (the first element of the SOAP Body). A later registration of the
 * same key replaces the earlier one. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Router {

    public interface Handler {
        StubResponse handle(StubRequest request) throws Exception;
    }

    public interface SoapHandler {
        /**
         * @param params the method's child elements (name to text)
         * @return the inner XML of the &lt;MethodResult&gt; element
         */
        String handle(StubRequest request, Map<String, String> params) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, SoapHandler> soap = new LinkedHashMap<>();
    private final Map<String, String> soapNamespaces = new LinkedHashMap<>();

    public static String normalise(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static String key(String method, String path) {
        return method.toUpperCase(Locale.ROOT) + " " + normalise(path).toLowerCase(Locale.ROOT);
    }

    public void get(String path, Handler handler) {
        routes.put(key("GET", path), handler);
    }

    public void post(String path, Handler handler) {
        routes.put(key("POST", path), handler);
    }

    /** GET and POST */
    public void any(String path, Handler handler) {
        get(path, handler);
        post(path, handler);
    }

    public void delete(String path, Handler handler) {
        routes.put(key("DELETE", path), handler);
    }

    public void put(String path, Handler handler) {
        routes.put(key("PUT", path), handler);
    }

    /** a SOAP method of the service at servicePath, answered in the given namespace */
    public void soap(String servicePath, String namespace, String method, SoapHandler handler) {
        String k = normalise(servicePath).toLowerCase(Locale.ROOT) + "#" + method.toLowerCase(Locale.ROOT);
        soap.put(k, handler);
        soapNamespaces.put(k, namespace);
    }

    /** the route of the path, else one registered as "<parent>/*" (any last segment: a Retrofit @Path value), else
     *  one registered as "<first segment>/**" (any path under it) */
    Handler find(String method, String path) {
        Handler handler = routes.get(key(method, path));
        int slash = normalise(path).lastIndexOf('/');
        handler = handler != null || slash < 0 ? handler : routes.get(key(method, normalise(path).substring(0, slash) + "/*"));
        return handler != null || slash < 0 ? handler : routes.get(key(method, normalise(path).split("/")[0] + "/**"));
    }

    SoapHandler findSoap(String servicePath, String method) {
        return soap.get(normalise(servicePath).toLowerCase(Locale.ROOT) + "#" + method.toLowerCase(Locale.ROOT));
    }

    String soapNamespace(String servicePath, String method) {
        return soapNamespaces.get(normalise(servicePath).toLowerCase(Locale.ROOT) + "#" + method.toLowerCase(Locale.ROOT));
    }

    boolean isSoapService(String path) {
        String prefix = normalise(path).toLowerCase(Locale.ROOT) + "#";
        for (String k : soap.keySet()) {
            if (k.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
