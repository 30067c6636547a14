/* Stand-in server for tests (not part of the app): the chat server of self-study and group discussion,
 * a WebSocket endpoint (org.java-websocket) on a free localhost port. It answers the JSON frames the
 * app sends ({"MessageType","ClientType","Data"}) with pushes {"StatusCode","PushType","BackCode",
 * "Message","Data"}: 1000 sign-in by token, 1002 heartbeat, 1201 joins the group's room and answers its
 * session, 1101 keeps a group message, acknowledges it to the sender (1103) and relays it to the other
 * members (1101), 1102 withdraws one's own message (1102 to the room), 1105 confirms a withdrawal once
 * (1105 to the room), 1300 recent messages, 1303 the messages of a day, 1304 clears one's history,
 * 1305 the latest messages or those before a message (answered as 1306). Rooms and their members
 * come from data-talk.json; messages are kept in memory. One relay runs for the latest stand-in server,
 * started when its address is first asked. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatRelay extends WebSocketServer {
    private static ChatRelay current;

    private final StubData data;
    private final TalkData talk;
    private final CountDownLatch started = new CountDownLatch(1);
    /** per connection: UserID, and GroupID once joined */
    private final Map<WebSocket, String[]> members = new ConcurrentHashMap<>();

    private ChatRelay(StubData data, TalkData talk) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.data = data;
        this.talk = talk;
        setReuseAddr(true);
    }

    /** stops the relay of an earlier server, if one runs */
    public static synchronized void stopCurrent() {
        if (current != null) {
            try {
                current.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            current = null;
        }
    }

    /** the relay of this server, started the first time it is asked for */
    public static synchronized ChatRelay of(StubData data, TalkData talk) {
        if (current != null && current.data == data) {
            return current;
        }
        stopCurrent();
        current = new ChatRelay(data, talk);
        current.start();
        try {
            current.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return current;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        members.put(conn, new String[]{null, null});
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        members.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // a broken connection only leaves its room
        if (conn != null) {
            members.remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            conn.send(push(400, 0, null).toString());
            return;
        }
        int type = frame.has("MessageType") ? frame.get("MessageType").getAsInt() : 0;
        JsonObject d = frame.has("Data") && frame.get("Data").isJsonObject() ? frame.getAsJsonObject("Data") : new JsonObject();
        String[] me = members.get(conn);
        if (me == null) {
            return;
        }
        if (type == 1000) {
            JsonObject user = data.userByToken(str(d, "Token"));
            if (user == null || !user.get("UserID").getAsString().equalsIgnoreCase(str(d, "UserID"))) {
                conn.send(push(401, 1000, null).toString());
                return;
            }
            me[0] = user.get("UserID").getAsString();
            conn.send(push(200, 1000, new JsonObject()).toString());
            return;
        }
        if (me[0] == null) {
            conn.send(push(401, type, null).toString());
            return;
        }
        synchronized (talk) {
            handle(conn, me, type, d);
        }
    }

    private void handle(WebSocket conn, String[] me, int type, JsonObject d) {
        switch (type) {
            case 1002:
                conn.send(push(200, 1002, new JsonObject()).toString());
                break;
            case 1201: {
                String group = str(d, "ReceiverOrGroupID");
                JsonObject room = talk.room(group);
                if (room == null || !isMember(room, me[0])) {
                    conn.send(push(400, 1201, null).toString());
                    return;
                }
                me[1] = group;
                JsonArray msgs = talk.messages(group);
                JsonObject s = new JsonObject();
                s.addProperty("SessionID", sessionOf(group));
                s.addProperty("SessionType", 2);
                s.addProperty("SenderID", me[0]);
                s.addProperty("ReceiverOrGroupID", group);
                s.addProperty("ReceiverOrGroupName", room.has("name") ? room.get("name").getAsString() : "");
                s.addProperty("ReceiverOrGroupType", 212);
                s.addProperty("NewestMsgID", msgs.size() == 0 ? "" : str(msgs.get(msgs.size() - 1).getAsJsonObject(), "MsgID"));
                s.addProperty("UnreadMsgCount", 0);
                conn.send(push(200, 1201, s).toString());
                break;
            }
            case 1101: {
                if (me[1] == null || !me[1].equals(str(d, "GroupID"))) {
                    conn.send(push(400, 1101, null).toString());
                    return;
                }
                JsonElement content = d.get("MsgContent");
                JsonObject m = new JsonObject();
                m.addProperty("MsgID", talk.newId(""));
                m.addProperty("ClientMsgID", str(d, "ClientMsgID"));
                m.addProperty("CreateTime", TalkData.now());
                m.addProperty("IsRevoke", 0);
                m.addProperty("MsgStatus", 1);
                m.addProperty("MsgType", d.has("MsgType") ? d.get("MsgType").getAsInt() : 1);
                // file messages carry an object: the receivers read the content as text
                m.addProperty("MsgContent", content == null || content.isJsonNull() ? ""
                        : content.isJsonPrimitive() ? content.getAsString() : content.toString());
                m.addProperty("ReceiverOrGroupID", me[1]);
                m.addProperty("SenderID", me[0]);
                m.addProperty("SenderName", str(d, "SenderName"));
                m.addProperty("SenderPhotoPath", str(d, "SenderPhotoPath"));
                m.addProperty("SenderType", d.has("SenderType") ? d.get("SenderType").getAsInt() : 2);
                m.addProperty("SessionID", sessionOf(me[1]));
                talk.messages(me[1]).add(m);
                JsonObject ack = new JsonObject();
                for (String k : new String[]{"ClientMsgID", "CreateTime", "MsgID", "ReceiverOrGroupID", "SessionID"}) {
                    ack.add(k, m.get(k));
                }
                conn.send(push(200, 1103, ack).toString());
                toRoom(me[1], conn, push(200, 1101, m));
                break;
            }
            case 1102: {
                JsonObject m = find(me[1], str(d, "MsgID"));
                if (m == null || !me[0].equals(str(m, "SenderID"))) {
                    conn.send(push(400, 1102, null).toString());
                    return;
                }
                m.addProperty("IsRevoke", 1);
                toRoom(me[1], null, push(200, 1102, m));
                break;
            }
            case 1105: {
                JsonObject m = find(me[1], str(d, "MsgID"));
                if (m != null && m.get("IsRevoke").getAsInt() == 1 && !m.has("RevokeDone")) {
                    m.addProperty("RevokeDone", true);
                    JsonObject w = new JsonObject();
                    w.addProperty("MsgID", str(m, "MsgID"));
                    w.addProperty("SessionID", sessionOf(me[1]));
                    toRoom(me[1], null, push(200, 1105, w));
                }
                break;
            }
            case 1300:
            case 1305: {
                JsonArray visible = visible(me);
                String start = str(d, "StartQueryMsgID");
                boolean first = type == 1300 || (d.has("IsFirstPull") && d.get("IsFirstPull").getAsInt() == 1);
                int end = visible.size();
                if (!first) {
                    end = 0;
                    for (int i = 0; i < visible.size(); i++) {
                        if (str(visible.get(i).getAsJsonObject(), "MsgID").equals(start)) {
                            end = i;
                        }
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = Math.max(0, end - 20); i < end; i++) {
                    page.add(visible.get(i));
                }
                JsonObject l = new JsonObject();
                l.add("MsgList", page);
                conn.send(push(200, type == 1300 ? 1300 : 1306, l).toString());
                break;
            }
            case 1303: {
                String day = day(str(d, "QueryDate"));
                boolean teacherOnly = d.has("IsQueryTeaMsg") && d.get("IsQueryTeaMsg").getAsInt() == 1;
                JsonArray out = new JsonArray();
                for (JsonElement e : visible(me)) {
                    JsonObject m = e.getAsJsonObject();
                    if (str(m, "CreateTime").startsWith(day) && (!teacherOnly || m.get("SenderType").getAsInt() == 1)) {
                        out.add(m);
                    }
                }
                JsonObject l = new JsonObject();
                l.add("MsgList", out);
                conn.send(push(200, 1303, l).toString());
                break;
            }
            case 1304: {
                JsonObject room = talk.room(me[1]);
                if (room != null) {
                    JsonArray msgs = talk.messages(me[1]);
                    if (!room.has("cleared")) {
                        room.add("cleared", new JsonObject());
                    }
                    room.getAsJsonObject("cleared").addProperty(me[0], msgs.size());
                }
                break;
            }
            default:
                conn.send(push(400, type, null).toString());
        }
    }

    /** the room's messages after the point this member cleared */
    private JsonArray visible(String[] me) {
        JsonObject room = talk.room(me[1]);
        JsonArray out = new JsonArray();
        if (room == null) {
            return out;
        }
        JsonArray msgs = talk.messages(me[1]);
        int from = room.has("cleared") && room.getAsJsonObject("cleared").has(me[0])
                ? room.getAsJsonObject("cleared").get(me[0]).getAsInt() : 0;
        for (int i = from; i < msgs.size(); i++) {
            out.add(msgs.get(i));
        }
        return out;
    }

    private JsonObject find(String group, String msgID) {
        for (JsonElement e : talk.messages(group)) {
            if (str(e.getAsJsonObject(), "MsgID").equals(msgID)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void toRoom(String group, WebSocket except, JsonObject message) {
        String text = message.toString();
        for (Map.Entry<WebSocket, String[]> e : members.entrySet()) {
            if (e.getKey() != except && group.equals(e.getValue()[1]) && e.getKey().isOpen()) {
                e.getKey().send(text);
            }
        }
    }

    /** "2026-12-1" (as the calendar gives it) as "2026-12-01" */
    private static String day(String date) {
        String[] p = date.trim().split("-");
        if (p.length != 3) {
            return date;
        }
        try {
            return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d",
                    Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    private static boolean isMember(JsonObject room, String userID) {
        for (JsonElement e : room.getAsJsonArray("members")) {
            if (e.getAsString().equalsIgnoreCase(userID)) {
                return true;
            }
        }
        return false;
    }

    private static String sessionOf(String group) {
        return "SE-" + group;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject push(int status, int pushType, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("StatusCode", status);
        out.addProperty("PushType", pushType);
        out.addProperty("BackCode", status == 200 ? 0 : 1);
        out.addProperty("Message", status == 200 ? "" : status == 401 ? "未认证的请求" : "参数不合法");
        out.add("Data", data);
        return out;
    }
}
