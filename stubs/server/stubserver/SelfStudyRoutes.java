/* Stand-in server for tests (not part of the app): the self-study / group-discussion side — the chat
 * server's address (Chat/GetSystemWsAddr, pointing at ChatRelay, the WebSocket endpoint of this
 * server), the group members (Chat/GetGroupMember), the self-study schedule info by type
 * (api/v5.2.1/selfScheduleManagement/GetSelfScheduleInfo: 1 homework, 2 notices, 3 resources,
 * 4 attendance), the upload record, the group's files (getFilesByGroupId) and the behaviour list
 * (getBehaviorInforList). Rooms, members, files and schedule info come from data-talk.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SelfStudyRoutes implements RouteModule {

    /** the token of the "Authorization: X-Token=<token>" header */
    private static String token(StubRequest request) {
        String h = request.header("Authorization");
        return h != null && h.startsWith("X-Token=") ? h.substring("X-Token=".length()) : h;
    }

    @Override
    public void register(Router router, final StubData data) {
        final TalkData talk = TalkData.of(data);
        // a relay left by an earlier server ends; this server's starts when its address is asked
        ChatRelay.stopCurrent();

        router.get("Chat/GetSystemWsAddr", request -> {
            JsonObject out = new JsonObject();
            boolean ok = data.userByToken(token(request)) != null;
            out.addProperty("StatusCode", ok ? 200 : 401);
            out.addProperty("BackCode", ok ? 0 : 1);
            out.addProperty("Message", ok ? "" : "未认证的请求");
            out.addProperty("Data", ok ? ChatRelay.of(data, talk).url() : "");
            return StubResponse.json(out);
        });

        router.get("Chat/GetGroupMember", request -> {
            JsonObject out = new JsonObject();
            boolean ok = data.userByToken(token(request)) != null;
            JsonObject room = talk.room(request.param("GroupID"));
            out.addProperty("StatusCode", ok ? 200 : 401);
            out.addProperty("BackCode", ok && room != null ? 0 : 1);
            out.addProperty("Message", !ok ? "未认证的请求" : room == null ? "分组不存在" : "");
            JsonObject d = new JsonObject();
            JsonArray users = new JsonArray();
            if (ok && room != null) {
                for (JsonElement id : room.getAsJsonArray("members")) {
                    JsonObject u = data.user(id.getAsString());
                    if (u != null) {
                        JsonObject m = new JsonObject();
                        m.addProperty("UserID", u.get("UserID").getAsString());
                        m.addProperty("UserName", u.get("UserName").getAsString());
                        m.addProperty("PhotoPath", u.has("PhotoPath") ? data.resolve(u.get("PhotoPath").getAsString()) : "");
                        users.add(m);
                    }
                }
            }
            d.add("UserList", users);
            out.add("Data", d);
            return StubResponse.json(out);
        });

        router.get("api/v5.2.1/selfScheduleManagement/GetSelfScheduleInfo", request -> {
            JsonObject info = talk.section("scheduleInfo").has(request.param("scheduleId"))
                    ? talk.section("scheduleInfo").getAsJsonObject(request.param("scheduleId")) : null;
            if (info == null) {
                return StubResponse.json(TalkData.result(1, "课程不存在", null));
            }
            JsonElement part = info.get(request.param("type"));
            // the app reads data as a JSON text
            return StubResponse.json(TalkData.result(0, "", part == null ? null
                    : new com.google.gson.JsonPrimitive(data.resolve(part).toString())));
        });

        router.post("api/v5.2.1/selfScheduleManagement/upload", request -> {
            JsonObject body = com.google.gson.JsonParser.parseString(request.body).getAsJsonObject();
            talk.addFile(body);
            return StubResponse.json(TalkData.result(0, "", new com.google.gson.JsonPrimitive(true)));
        });

        router.get("api/v5.2.1/selfScheduleManagement/getFilesByGroupId", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword");
            int page = Math.max(1, TalkData.toInt(request.param("currentPage"), 1));
            int size = Math.max(1, TalkData.toInt(request.param("pageSize"), 30));
            JsonArray matched = new JsonArray();
            for (JsonElement e : talk.files(request.param("groupId"))) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("name").getAsString().contains(keyword)) {
                    matched.add(data.resolve(f));
                }
            }
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * size; i < matched.size() && i < page * size; i++) {
                pageItems.add(matched.get(i));
            }
            JsonObject p = new JsonObject();
            p.addProperty("total", matched.size());
            p.add("list", pageItems);
            p.add("data", pageItems);
            return StubResponse.json(TalkData.result(0, "", p));
        });

        router.get("getBehaviorInforList", request -> {
            JsonObject info = talk.section("behaviour");
            JsonElement list = info.get(request.param("scheduleId"));
            JsonObject out = new JsonObject();
            out.addProperty("StatusCode", 200);
            out.addProperty("ErrCode", 0);
            out.add("Data", list == null ? new JsonArray() : list);
            return StubResponse.json(out);
        });
    }
}
