/* Stand-in server for tests (not part of the app): the answer a route handler gives — status,
 * content type and body text (or bytes, for a picture) — with helpers for JSON, XML and HTML answers. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class StubResponse {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final int status;
    public final String contentType;
    public final String body;
    /** the body as bytes (a picture), sent instead of the text when not null */
    public final byte[] bytes;

    public StubResponse(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? "" : body;
        this.bytes = null;
    }

    public StubResponse(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.body = "";
        this.bytes = bytes;
    }

    /** 200 with the object (a JsonElement, Map, bean...) written as JSON */
    public static StubResponse json(Object value) {
        return new StubResponse(200, "application/json; charset=utf-8", GSON.toJson(value));
    }

    public static StubResponse xml(String xml) {
        return new StubResponse(200, "text/xml; charset=utf-8", xml);
    }

    public static StubResponse html(String html) {
        return new StubResponse(200, "text/html; charset=utf-8", html);
    }

    public static StubResponse text(int status, String text) {
        return new StubResponse(status, "text/plain; charset=utf-8", text);
    }

    public static StubResponse notFound(String path) {
        return text(404, "no stub route for " + path);
    }
}
