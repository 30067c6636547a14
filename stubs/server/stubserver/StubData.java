/* Stand-in server for tests (not part of the app): the server's data — schools, users with passwords,
 * roles and classes, sub-system server addresses, term and version — read from the data file it ships
 * (stubs/server/data.json, or the file named by the system property "stubserver.data") and then kept
 * and changed in memory (e.g. the tokens handed out at login). "{base}" in a text of the file stands
 * for the server's own base URL, so sub-system lookups send later calls back to this server. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

public class StubData {
    private final JsonObject root;
    private final String baseUrl;
    /** token -> user ID */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** the parts' lookups (field, value) -> a course of their lists in the players' shape, or null (PlayerRoutes.course) */
    private final List<BiFunction<String, String, JsonObject>> courseSources = new CopyOnWriteArrayList<>();

    public StubData(JsonObject root, String baseUrl) {
        this.root = root;
        this.baseUrl = baseUrl;
        JsonObject preset = root.has("tokens") ? root.getAsJsonObject("tokens") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : preset.entrySet()) {
            tokens.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** the shipped data file, parsed */
    public static JsonObject load() throws IOException {
        String prop = System.getProperty("stubserver.data");
        List<File> candidates = new ArrayList<>();
        if (prop != null) {
            candidates.add(new File(prop));
        }
        candidates.add(new File("stubs/server/data.json"));
        candidates.add(new File("../stubs/server/data.json"));
        for (File f : candidates) {
            if (f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
        }
        InputStream in = StubData.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("stubserver data.json not found (set -Dstubserver.data=...)");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** a part's data file, stubs/server/<file> (seen from the project folder or one below it), parsed */
    public static JsonObject readPart(String file) {
        for (String p : new String[]{"stubs/server/" + file, "../stubs/server/" + file}) {
            File f = new File(p);
            if (f.isFile()) {
                try {
                    return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                            .getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(file + ": " + e, e);
                }
            }
        }
        throw new IllegalStateException("stubserver " + file + " not found");
    }

    /** the section of the data tree under the name, read from the part's data file ("{base}" resolved) on first use */
    public JsonObject section(String name, String file) {
        synchronized (root) {
            if (!root.has(name)) {
                root.add(name, resolve(readPart(file)));
            }
            return root.getAsJsonObject(name);
        }
    }

    /** the number in the text, or the fallback when there is none */
    public static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** {"list": the page of the items (currentPage from 1, pageSize or else the default), "total": their count} */
    public static JsonObject page(JsonArray all, String currentPage, String pageSize, int defaultSize) {
        int page = Math.max(1, parseInt(currentPage, 1));
        int size = Math.max(1, parseInt(pageSize, defaultSize));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", all.size());
        return out;
    }

    /** the text of a field, or "" when it is missing or null */
    public static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** a part's lookup of the courses its lists hand out; PlayerRoutes.course asks it after the players' own */
    public void addCourseSource(BiFunction<String, String, JsonObject> source) {
        courseSources.add(source);
    }

    public List<BiFunction<String, String, JsonObject>> courseSources() {
        return courseSources;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** the whole data tree (other route modules keep their own sections in it) */
    public JsonObject root() {
        return root;
    }

    /** a text of the data file with "{base}" replaced by the base URL */
    public String resolve(String text) {
        return text == null ? null : text.replace("{base}", baseUrl);
    }

    /** a copy of a data element with every "{base}" resolved */
    public JsonElement resolve(JsonElement element) {
        return JsonParser.parseString(resolve(element.toString()));
    }

    public JsonArray array(String name) {
        return root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
    }

    public String text(String name, String fallback) {
        return root.has(name) ? root.get(name).getAsString() : fallback;
    }

    // ------------------------------------------------------------------ users and tokens

    /** the user of a UserID, or of a sign-in name (LoginName: par01 for the parent jz_stu01); null if none */
    public JsonObject user(String userID) {
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("UserID").getAsString().equalsIgnoreCase(userID)
                    || u.has("LoginName") && u.get("LoginName").getAsString().equalsIgnoreCase(userID)) {
                return u;
            }
        }
        return null;
    }

    /** the user of a handed-out token, or null */
    public JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public String newToken(String userID) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userID);
        return token;
    }

    public boolean dropToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    /** the user's public record (everything but the password), plus the school's address */
    public JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("Password")) {
                out.add(e.getKey(), resolve(e.getValue()));
            }
        }
        JsonObject school = school(user.has("SchoolID") ? user.get("SchoolID").getAsString() : "");
        if (!out.has("SchoolUrl") && school != null && school.has("SchoolUrl")) {
            out.addProperty("SchoolUrl", resolve(school.get("SchoolUrl").getAsString()));
        }
        return out;
    }

    public JsonObject school(String schoolID) {
        for (JsonElement e : array("schools")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("SchoolID").getAsString().equalsIgnoreCase(schoolID)) {
                return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ sub-systems

    /**
     * The server record of a sub-system: [SysID, SysName, WebSvrAddr, WebSvrAddr(alt), ...] with the
     * base URL filled in, or null when the data file has none.
     */
    public List<String> subsystem(String sysID) {
        JsonObject subs = root.has("subsystems") ? root.getAsJsonObject("subsystems") : new JsonObject();
        JsonElement rec = null;
        for (Map.Entry<String, JsonElement> e : subs.entrySet()) {
            if (e.getKey().equalsIgnoreCase(sysID)) {
                rec = e.getValue();
            }
        }
        if (rec == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : rec.getAsJsonArray()) {
            out.add(resolve(e.getAsString()));
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the OAuth-style check of the BaseApi calls: access_token is the appid's MD5, reversed */
    public static boolean appTokenOk(String appid, String accessToken) {
        return appid != null && !appid.isEmpty() && accessToken != null
                && new StringBuilder(md5(appid)).reverse().toString().equalsIgnoreCase(accessToken);
    }

    public static String xmlEscape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
