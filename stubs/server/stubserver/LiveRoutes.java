/* Stand-in server for tests (not part of the app): the live classes' calls (com.zenreren.tyjx.liveplay) —
 * the server time, the V5.2.2 live course info by schedule id and the live stream addresses of a
 * classroom by route and definition (the classroom's own from data-live.json's "liveUrls", else those of
 * the course held there) and the V5 live screen's 实训示教 state of a classroom
 * (api/common/getPracticalLiveStatus: isLive 1 when those routes hold one named 实训示教, else 0). Answers are
 * Result JSON {"code","message","data"} made from the "players" section of the server's data
 * (stubs/server/data-players.json, read by PlayerRoutes).
 * The basic live screen's calls come from the "live" section (stubs/server/data-live.json): the lesson
 * by schedule id and whether it still runs (Course.ashx GetCourseByID / IsCourseExist), the server time
 * (Common.ashx GetSystemTime), the teacher's photo (Service_UserInfo.ashx GetUserInfo), the chat's
 * muted students (Chat.ashx GetBlacklist) and, after CommonRoutes (module ServerInfo), the chat server
 * (Server.ashx GetOpenfireServerInfo: the XMPP relay started here, one per server, with a room for
 * each lesson) and the HTTP address of chat images (GetHttpServerInfo); other methods of those paths go
 * on to the modules registered before. The basic "2.0" live screen's course (api/onlineClass/getCourseInfoByID)
 * comes from the same section ("courses2"), other course ids go on to BasicHomeRoutes. */
package stubserver;

import static stubserver.CommonRoutes.baseData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveRoutes implements RouteModule {
    private static XmppRelay relay;

    /** the chat server of the latest stand-in server */
    public static synchronized XmppRelay relay() {
        return relay;
    }

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject players = PlayerRoutes.players(data);
        final JsonObject live = live(data);
        startRelay(live);
        registerBasic(router, data, live);

        // the V5 (5.2.1) and V5.2.2 forms of the same calls; the course id comes as "courseid" or "courseId"
        for (String v : new String[]{"api/v5.2.1/", "api/v5.2.2/"}) {
            register(router, data, players, v);
        }

        // the V5 live screen's 实训示教 (practical teaching) state of a classroom: live (1) when the room's
        // routes (those pc/getLiveUrls answers) hold a 实训示教 one, else not live (0)
        router.get("api/common/getPracticalLiveStatus", request -> {
            JsonArray routes = roomRoutes(data, request.param("classroomId"));
            if (routes == null) {
                return StubResponse.json(PlayerRoutes.result(1, "教室不存在", null));
            }
            JsonObject status = new JsonObject();
            status.addProperty("isLive", 0);
            for (JsonElement e : routes) {
                if (e.getAsJsonObject().get("typeName").getAsString().contains("实训示教")) {
                    status.addProperty("isLive", 1);
                }
            }
            return StubResponse.json(PlayerRoutes.result(0, "", status));
        });
    }

    private static void register(Router router, final StubData data, final JsonObject players, String v) {

        router.get(v + "onlineClass/getSystemTime", request ->
                StubResponse.json(PlayerRoutes.result(0, "", new JsonPrimitive(players.get("serverTime").getAsString()))));

        router.get(v + "onlineClass/getCourseInfoByID", request -> {
            JsonObject course = PlayerRoutes.course(data, "courseID", request.param("courseId"));
            if (course == null) {
                return StubResponse.json(PlayerRoutes.result(1, "课程不存在", null));
            }
            return StubResponse.json(PlayerRoutes.result(0, "",
                    PlayerRoutes.courseView(data, course, request.param("userId"))));
        });

        router.get(v + "pc/getLiveUrls", request -> {
            JsonArray routes = roomRoutes(data, request.param("classroomId"));
            if (routes == null) {
                return StubResponse.json(PlayerRoutes.result(1, "教室不存在", null));
            }
            JsonArray urls = new JsonArray();
            for (JsonElement e : routes) {
                urls.add(e.getAsJsonObject().deepCopy());
            }
            return StubResponse.json(PlayerRoutes.result(0, "", urls));
        });
    }

    // ------------------------------------------------------------------ the basic live screen

    private static void registerBasic(Router router, final StubData data, final JsonObject live) {
        final Router.Handler courseBefore = router.find("GET", "IClassroom/WebApi/Course.ashx");
        router.get("IClassroom/WebApi/Course.ashx", request -> {
            String method = request.param("method");
            JsonObject course = lesson(live, request.param("params"));
            if ("GetCourseByID".equalsIgnoreCase(method)) {
                JsonArray list = new JsonArray();
                if (course != null) {
                    JsonObject c = course.deepCopy();
                    c.remove("ScheduleID");
                    list.add(c);
                }
                return StubResponse.json(baseData(0, "", list));
            }
            if ("IsCourseExist".equalsIgnoreCase(method)) {
                int status = course == null ? 0 : course.get("liveStatus").getAsInt();
                return StubResponse.json(baseData(0, "", new JsonPrimitive(status == 1 || status == 3)));
            }
            return courseBefore == null ? StubResponse.notFound("Course.ashx " + method) : courseBefore.handle(request);
        });

        final Router.Handler commonBefore = router.find("GET", "IClassroom/WebApi/Common.ashx");
        router.get("IClassroom/WebApi/Common.ashx", request -> "GetSystemTime".equalsIgnoreCase(request.param("method"))
                ? StubResponse.json(baseData(0, "", live.get("serverTime")))
                : commonBefore != null ? commonBefore.handle(request)
                : StubResponse.notFound("Common.ashx " + request.param("method")));

        router.get("UserMgr/UserInfoMgr/Api/Service_UserInfo.ashx", request -> {
            JsonObject user = data.user(request.param("Params"));
            if (data.userByToken(request.param("token")) == null) {
                return StubResponse.json(baseData(1, "登录信息已失效", null));
            }
            JsonArray list = new JsonArray();
            if (user != null) {
                JsonObject info = new JsonObject();
                info.addProperty("userID", user.get("UserID").getAsString());
                info.addProperty("userName", user.get("UserName").getAsString());
                info.addProperty("photoPath", user.has("PhotoPath") ? data.resolve(user.get("PhotoPath").getAsString()) : "");
                list.add(info);
            }
            return StubResponse.json(baseData(0, "", list));
        });

        // the basic "2.0" live screen's course (other courses go on to the module registered before)
        final Router.Handler courseInfoBefore = router.find("GET", "api/onlineClass/getCourseInfoByID");
        router.get("api/onlineClass/getCourseInfoByID", request -> {
            JsonObject course = null;
            for (JsonElement e : live.getAsJsonArray("courses2")) {
                if (e.getAsJsonObject().get("courseID").getAsString().equalsIgnoreCase(request.param("courseid"))) {
                    course = e.getAsJsonObject().deepCopy();
                }
            }
            if (course == null) {
                return courseInfoBefore == null ? StubResponse.notFound("getCourseInfoByID") : courseInfoBefore.handle(request);
            }
            // the lesson's day and times are those of the list that hands it out (today's list: today)
            JsonObject listed = BasicHomeRoutes.course(data, request.param("courseid"));
            if (listed != null) {
                course.add("startTime", listed.get("startTime"));
                course.add("endTime", listed.get("endTime"));
            }
            JsonObject ftp = StubData.readPart("data-common.json").getAsJsonObject("ftp");
            JsonObject ftpInfo = new JsonObject();
            String ftpUrl = "ftp://" + CommonRoutes.HOST + ":" + CommonRoutes.services().ftpPort + "/";
            ftpInfo.addProperty("url", ftpUrl);
            ftpInfo.addProperty("wanurl", ftpUrl);
            ftpInfo.addProperty("userName", ftp.get("userName").getAsString());
            ftpInfo.addProperty("userPwd", ftp.get("password").getAsString());
            ftpInfo.addProperty("path", ftp.get("path").getAsString());
            course.add("ftpInfo", ftpInfo);
            JsonObject mine = data.root().has("basicMine") ? data.root().getAsJsonObject("basicMine") : new JsonObject();
            String user = mine.has("sessionUser") ? mine.get("sessionUser").getAsString().toLowerCase() : "";
            JsonArray follows = mine.has("follows") && mine.getAsJsonObject("follows").has(user)
                    ? mine.getAsJsonObject("follows").getAsJsonArray(user) : new JsonArray();
            course.addProperty("followStatus", follows.contains(course.get("teacherID")) ? 1 : 0);
            JsonArray list = new JsonArray();
            list.add(course);
            return StubResponse.json(PlayerRoutes.result(0, "", list));
        });

        router.get("IClassroom/WebApi/Chat.ashx", request -> {
            JsonArray muted = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("blacklist")) {
                if (e.getAsJsonObject().get("CourseID").getAsString().equalsIgnoreCase(request.param("Params"))) {
                    muted.add(e.getAsJsonObject().deepCopy());
                }
            }
            return StubResponse.json(baseData(0, "", muted));
        });
    }

    /** the chat server and image address (Server.ashx), registered after CommonRoutes, which answers the rest */
    public static class ServerInfo implements RouteModule {
        @Override
        public void register(Router router, StubData data) {
            final Router.Handler before = router.find("GET", "IClassroom/WebApi/Server.ashx");
            router.get("IClassroom/WebApi/Server.ashx", request -> {
                String method = request.param("method");
                if ("GetOpenfireServerInfo".equalsIgnoreCase(method)) {
                    XmppRelay chat = relay();
                    return StubResponse.json(baseData(0, "", new JsonPrimitive(
                            chat == null ? "" : "http://" + XmppRelay.HOST + ":" + chat.port())));
                }
                if ("GetHttpServerInfo".equalsIgnoreCase(method)) {
                    String base = data.baseUrl();
                    return StubResponse.json(baseData(0, "", new JsonPrimitive(base.substring(0, base.length() - 1))));
                }
                return before == null ? StubResponse.notFound("Server.ashx " + method) : before.handle(request);
            });
        }
    }

    private static synchronized void startRelay(JsonObject live) {
        if (relay != null) {
            relay.stop();
        }
        List<String> rooms = new ArrayList<>();
        for (JsonElement e : live.getAsJsonArray("courses")) {
            rooms.add(e.getAsJsonObject().get("ScheduleID").getAsString());
        }
        try {
            relay = new XmppRelay(rooms);
        } catch (IOException e) {
            throw new IllegalStateException("the chat relay did not start", e);
        }
    }

    private static JsonObject lesson(JsonObject live, String scheduleID) {
        for (JsonElement e : live.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("ScheduleID").getAsString().equalsIgnoreCase(scheduleID)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** a classroom's live routes: its own (data-live.json), else those of a course held there; null if unknown */
    private static JsonArray roomRoutes(StubData data, String room) {
        JsonObject rooms = live(data).has("liveUrls") ? live(data).getAsJsonObject("liveUrls") : new JsonObject();
        if (rooms.has(room)) {
            return rooms.getAsJsonArray(room);
        }
        JsonObject course = PlayerRoutes.course(data, "classroomID", room);
        return course == null ? null : course.getAsJsonArray("liveUrls");
    }

    /** the "live" section of the server's data, read from data-live.json on first use */
    static JsonObject live(StubData data) {
        return data.section("live", "data-live.json");
    }
}
