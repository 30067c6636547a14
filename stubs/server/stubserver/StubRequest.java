/* Stand-in server for tests (not part of the app): one HTTP request as the route handlers see it —
 * method, normalised path, query and form parameters (decoded), headers and the body (as UTF-8 text and as
 * the bytes sent). */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubRequest {
    public final String method;
    /** path without the leading "/", with "//" collapsed, e.g. "Base/WS/Service_Basic.asmx" */
    public final String path;
    public final String rawQuery;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final Map<String, List<String>> headers;
    public final String body;
    /** the body's bytes as sent (a multipart upload's file) */
    public final byte[] bodyBytes;
    /** the server's own base URL, ending with "/" */
    public final String baseUrl;

    public StubRequest(String method, String path, String rawQuery, Map<String, List<String>> headers,
                       String body, String baseUrl) {
        this(method, path, rawQuery, headers, body, null, baseUrl);
    }

    public StubRequest(String method, String path, String rawQuery, Map<String, List<String>> headers,
                       String body, byte[] bodyBytes, String baseUrl) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery;
        this.query = parse(rawQuery);
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.body = body == null ? "" : body;
        this.bodyBytes = bodyBytes != null ? bodyBytes : this.body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String type = header("Content-Type");
        this.form = type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")
                ? parse(this.body) : Collections.<String, String>emptyMap();
        this.baseUrl = baseUrl;
    }

    /** a query or form parameter (case-insensitive name), or "" */
    public String param(String name) {
        for (Map<String, String> m : java.util.Arrays.asList(query, form)) {
            for (Map.Entry<String, String> e : m.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return "";
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    static Map<String, String> parse(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
