/* Stand-in server for tests (not part of the app): the data of the comment and chat modules
 * (CommentRoutes, SelfStudyRoutes, ChatRelay), read from stubs/server/data-talk.json and kept in
 * memory for one server: comments with their replies and likes, chat rooms with members and
 * messages, the files shared in a group, the self-study schedule info and uploaded files. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TalkData {
    private static final Map<StubData, TalkData> ALL = new WeakHashMap<>();

    private final JsonObject root;
    private final AtomicInteger ids = new AtomicInteger(1000);

    private TalkData(JsonObject root) {
        this.root = root;
    }

    /** the talk data of one server (loaded once per StubData) */
    public static synchronized TalkData of(StubData data) {
        TalkData t = ALL.get(data);
        if (t == null) {
            t = new TalkData(StubData.readPart("data-talk.json"));
            data.root().add("talk", t.root);
            ALL.put(data, t);
        }
        return t;
    }


    public JsonObject section(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** {"errCode","msg","data"} of the api/v5.2.x calls */
    public static JsonObject result(int errCode, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("errCode", errCode);
        out.addProperty("msg", msg);
        out.add("data", data);
        return out;
    }

    // ------------------------------------------------------------------ chat rooms

    public synchronized JsonObject room(String groupID) {
        if (groupID == null) {
            return null;
        }
        JsonObject rooms = section("rooms");
        return rooms.has(groupID) ? rooms.getAsJsonObject(groupID) : null;
    }

    public synchronized JsonArray messages(String groupID) {
        JsonObject room = room(groupID);
        if (room == null) {
            return new JsonArray();
        }
        if (!room.has("messages")) {
            room.add("messages", new JsonArray());
        }
        return room.getAsJsonArray("messages");
    }

    public synchronized JsonArray files(String groupID) {
        JsonObject files = section("groupFiles");
        if (groupID == null) {
            return new JsonArray();
        }
        if (!files.has(groupID)) {
            files.add(groupID, new JsonArray());
        }
        for (JsonElement e : files.getAsJsonArray(groupID)) {
            if (!e.getAsJsonObject().has("createTime")) {
                e.getAsJsonObject().addProperty("createTime", now());
            }
        }
        return files.getAsJsonArray(groupID);
    }

    /** a file recorded by the self-study upload call; kept under the group of its uploader's last room */
    public synchronized void addFile(JsonObject record) {
        String group = record.has("groupId") ? record.get("groupId").getAsString() : "";
        JsonObject f = new JsonObject();
        f.addProperty("fileId", record.has("fileId") ? record.get("fileId").getAsString() : newId("F"));
        f.addProperty("name", record.has("name") ? record.get("name").getAsString() : "");
        f.addProperty("fileSize", record.has("fileSize") ? record.get("fileSize").getAsLong() : 0L);
        f.addProperty("fileType", record.has("fileType") ? record.get("fileType").getAsInt() : 0);
        f.addProperty("createTime", now());
        f.add("url", record.has("url") ? record.get("url") : new JsonObject());
        files(group).add(f);
    }
}
