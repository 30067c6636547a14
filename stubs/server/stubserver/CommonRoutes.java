/* Stand-in server for tests (not part of the app): the common foundation's calls and the servers
 * they lead to, from stubs/server/data-common.json. The push servers are served packages started
 * here on localhost, once per JVM, the first time a server is started: an MQTT broker (moquette;
 * login from the data; every publish is kept in mqttReceived), the ZMQ publisher (jeromq PUB) that
 * ZmqReceive subscribes to, an FTP server (Apache FtpServer; uploads land under ftpRoot()) and a file
 * server for the course files (HTTP with Range requests, sent at the data's "fileBytesPerSecond" so
 * a download can be paused midway; a file's bytes are made from its name and size). Their addresses
 * reach the app only through the answers: Server.ashx GetServerInfo (ZmqReceive = ZMQ, ZmqSend =
 * the classroom's command server, whose port also leads to the MQTT broker: ZmqCommandServer), GetFtpServerInfo, pc/common/baseInfo (mqttTcpIp/Port), the course-ware list and
 * the answers. Questions posted to api/onlineClass/InsertComment without the comment panel's
 * "x-token" header (PublishQuestionActivity) are kept in the data tree under "commonComments"; the
 * panel's own posts go on to the module that registered the call before (CommentRoutes). The homework H5 pages (H5App/ and h5/index.html) are answered as plain pages.
 * The players' course tabs (courseTabs, homeworkServer): homework (Work.ashx, GetCourseStudents, the V5 calls,
 * the YuPingTai homework server's task lists and reminders), materials, the V5.2.2 follow state, re-sent view
 * requests and evaluations, from the data file's works, attachments, evaluations and yptTasks; what the app
 * sends is kept in the data tree under "common". */
package stubserver;

import static stubserver.BasicHomeRoutes.result;
import static stubserver.StubData.parseInt;
import static stubserver.StubData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public class CommonRoutes implements RouteModule {
    public static final String HOST = "127.0.0.1";

    private static Services services;

    /** the push, FTP and file servers of this JVM (started with the first stand-in server) */
    public static synchronized Services services() {
        return services;
    }

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject common = StubData.readPart("data-common.json");
        final Services s = start(common);

        router.get("api/v5.2.1/pc/common/baseInfo", request -> baseInfo(s));
        router.get("api/v5.2.2/pc/common/baseInfo", request -> baseInfo(s));

        router.any("IClassroom/WebApi/Server.ashx", request -> {
            String method = request.param("method");
            if ("GetServerInfo".equalsIgnoreCase(method)) {
                // ZmqReceive: the ZMQ publisher; ZmqSend: the command server (ZmqSend) and the broker (MqttLocalClient)
                JsonArray list = new JsonArray();
                String name = request.param("params");
                if ("ZmqReceive".equalsIgnoreCase(name)) {
                    list.add(server(HOST, s.zmqPort));
                } else if ("ZmqSend".equalsIgnoreCase(name)) {
                    list.add(server(HOST, s.zmqSend.port));
                }
                return StubResponse.json(baseData(0, list.size() == 0 ? "无此服务器" : "", list));
            }
            if ("GetFtpServerInfo".equalsIgnoreCase(method)) {
                JsonObject out = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(ftpInfo(common, s));
                out.add("data", list);
                return StubResponse.json(out);
            }
            return StubResponse.notFound("Server.ashx method " + method);
        });

        // the comment panel (TalkView) posts the same call with its "x-token" header: that stays with
        // the module registered before (CommentRoutes); the live-room question form sends none
        final Router.Handler commentPanel = router.find("POST", "api/onlineClass/InsertComment");
        router.post("api/onlineClass/InsertComment", request -> {
            if (commentPanel != null && request.header("x-token") != null) {
                return commentPanel.handle(request);
            }
            JsonObject user = data.userByToken(token(request));
            JsonObject comment;
            try {
                comment = JsonParser.parseString(request.body).getAsJsonObject();
            } catch (RuntimeException e) {
                return StubResponse.json(result(1, "参数错误", null));
            }
            String content = comment.has("commentContent") ? comment.get("commentContent").getAsString() : "";
            if (content.trim().isEmpty() || !comment.has("courseID")) {
                return StubResponse.json(result(1, "提问内容不能为空", null));
            }
            if (user == null && !(comment.has("userID") && data.user(comment.get("userID").getAsString()) != null)) {
                return StubResponse.json(result(3, "登录信息已失效", null));
            }
            String id = "CM-" + UUID.randomUUID().toString().substring(0, 8);
            comment.addProperty("commentID", id);
            synchronized (data) {
                if (!data.root().has("commonComments")) {
                    data.root().add("commonComments", new JsonArray());
                }
                data.root().getAsJsonArray("commonComments").add(comment);
            }
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(id)));
        });

        router.get("api/v5.2.2/pc/getCourseWareList", request -> {
            String schedule = request.param("scheduleId");
            String keyword = request.param("keyword");
            int page = Math.max(1, parseInt(request.param("currentPage"), 1));
            int size = Math.max(1, parseInt(request.param("pageSize"), 10));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : array(common, "courseWares")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("scheduleId").getAsString().equalsIgnoreCase(schedule)
                        || !keyword.isEmpty() && !w.get("name").getAsString().contains(keyword)) {
                    continue;
                }
                String file = w.get("file").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("name", w.get("name").getAsString());
                item.addProperty("fileSize", String.valueOf(fileSize(common, file)));
                JsonObject url = new JsonObject();
                url.addProperty("url_WAN", s.fileUrl(file));
                item.add("url", url);
                all.add(item);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(all.get(i));
            }
            JsonObject pageData = new JsonObject();
            pageData.add("list", list);
            pageData.addProperty("total", all.size());
            return StubResponse.json(result(0, "", pageData));
        });

        router.get("api/v5.2.1/onlineClass/GetSubmitAnswer", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : array(common, "submitAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("workID").getAsString().equals(request.param("workId"))
                        || !a.get("studentId").getAsString().equalsIgnoreCase(request.param("studentId"))) {
                    continue;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("workID", a.get("workID").getAsString());
                answer.addProperty("answerContent", a.get("answerContent").getAsString());
                answer.addProperty("createdTime", a.get("createdTime").getAsString());
                JsonArray files = new JsonArray();
                for (JsonElement f : a.getAsJsonArray("answerFiles")) {
                    String name = f.getAsString();
                    JsonObject file = new JsonObject();
                    file.addProperty("fileName", name);
                    JsonObject urls = new JsonObject();
                    urls.addProperty("httpUrl", s.fileUrl(name));
                    urls.addProperty("wanHttpUrl", s.fileUrl(name));
                    file.add("urlList", urls);
                    files.add(file);
                }
                answer.add("answerFiles", files);
                out.add(answer);
            }
            return StubResponse.json(result(0, "", out));
        });

        // the homework H5 pages (they run their own scripts against the homework server)
        router.get("H5App/index.html", request -> homeworkPage(data, request, "作业作答"));
        router.get("h5/index.html", request -> homeworkPage(data, request, "作业"));

        courseTabs(router, data, common, s);
    }

    // ------------------------------------------------------------------ the players' course tabs

    /**
     * Homework (GetCourseWork/InsertWork on Work.ashx, GetCourseStudents, the V5 GetSubmitWork,
     * getIsAskQuestion and InsertAnswer), course materials (common/attachment), the V5.2.2 course page's
     * follow state, a view-permission request sent again (reApply) and evaluations. The
     * lists live in the data tree under "common", so a test can read what the server received.
     */
    private static void courseTabs(Router router, final StubData data, final JsonObject common, final Services s) {
        data.root().add("common", common);
        homeworkServer(router, data, common, s);

        router.any("IClassroom/WebApi/Work.ashx", request -> {
            if ("POST".equals(request.method) && "InsertWork".equals(part(request.body, "method"))) {
                return StubResponse.json(baseData(0, "", new com.google.gson.JsonPrimitive(insertWork(data, common,
                        part(request.body, "Params")))));
            }
            if ("GetAnsweredStudent".equalsIgnoreCase(request.param("method"))) {
                // "workID|classroomID": the students who answered the work
                String workId = request.param("Params").split("\\|", -1)[0];
                JsonArray out = new JsonArray();
                for (JsonElement e : array(common, "submitAnswers")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject student = data.user(a.get("studentId").getAsString());
                    if (a.get("workID").getAsString().equals(workId) && student != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("studentID", student.get("UserID").getAsString());
                        item.addProperty("studentName", student.get("UserName").getAsString());
                        item.addProperty("createdTime", a.get("createdTime").getAsString());
                        out.add(item);
                    }
                }
                return StubResponse.json(baseData(0, "", out));
            }
            if (!"GetCourseWork".equalsIgnoreCase(request.param("method"))) {
                return StubResponse.json(baseData(1, "未知方法", null));
            }
            String[] p = request.param("Params").split("\\|", -1);
            JsonArray out = new JsonArray();
            for (JsonElement e : array(common, "works")) {
                JsonObject w = e.getAsJsonObject();
                if (p.length == 2 && w.get("scheduleID").getAsString().equals(p[0])
                        && w.get("teacherID").getAsString().equalsIgnoreCase(p[1])) {
                    out.add(workView(common, w, ""));
                }
            }
            return StubResponse.json(baseData(0, "", out));
        });

        // the students of a class ("|classID|"); other methods stay with the module registered before
        final Router.Handler teachInfo = router.find("GET", "UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx");
        router.get("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx", request -> {
            if (!"GetCourseStudents".equalsIgnoreCase(request.param("method"))) {
                return teachInfo != null ? teachInfo.handle(request) : StubResponse.notFound("Service_TeachInfo.ashx");
            }
            if (data.userByToken(request.param("token")) == null) {
                return StubResponse.json(baseData(3, "登录信息已失效", null));
            }
            String[] p = request.param("Params").split("\\|", -1);
            JsonArray out = new JsonArray();
            for (JsonElement e : data.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (p.length > 1 && u.get("UserType").getAsInt() == 2 && u.has("ClassID")
                        && u.get("ClassID").getAsString().equals(p[1])) {
                    JsonObject student = new JsonObject();
                    student.addProperty("UserID", u.get("UserID").getAsString());
                    student.addProperty("UserName", u.get("UserName").getAsString());
                    out.add(student);
                }
            }
            return StubResponse.json(baseData(0, "", out));
        });

        router.get("api/v5.2.1/onlineClass/GetSubmitWork", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : array(common, "works")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("scheduleID").getAsString().equals(request.param("courseId"))) {
                    out.add(workView(common, w, request.param("userId")));
                }
            }
            return StubResponse.json(result(0, "", out));
        });

        // only the students of the course's class may answer
        router.get("api/v5.2.1/onlineClass/getIsAskQuestion", request -> {
            JsonObject user = data.user(request.param("userId"));
            JsonObject course = course(data, request.param("courseid"));
            boolean own = user != null && course != null && user.has("ClassID")
                    && user.get("ClassID").getAsString().equals(course.get("classId").getAsString());
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(own)));
        });

        router.post("api/v5.2.1/onlineClass/InsertAnswer", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            JsonObject work = work(common, text(body, "workid"));
            if (work == null || data.user(text(body, "studentid")) == null) {
                return StubResponse.json(result(1, "作业或学生不存在", null));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("workID", text(body, "workid"));
            answer.addProperty("studentId", text(body, "studentid"));
            answer.addProperty("classroomId", text(body, "classroomid"));
            answer.addProperty("answerContent", text(body, "answerContent"));
            answer.addProperty("createdTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            JsonArray files = new JsonArray();
            if (body.has("answerFiles")) {
                for (JsonElement f : body.getAsJsonArray("answerFiles")) {
                    files.add(text(f.getAsJsonObject(), "name"));
                }
            }
            answer.add("answerFiles", files);
            synchronized (common) {
                array(common, "submitAnswers").add(answer);
            }
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(true)));
        });

        // course materials of a schedule (V5 and basic); a course of the lists (PlayerRoutes.course) with no recording
        // among them has its recording, the data's recordingFile, as the three-picture recording (pathFlag 4). The basic
        // players' call (api/common/attachment) names a recording's picture as the server's version does: the composite
        // "cmb" from 5301 on, else "1".
        Router.Handler attachments = request -> {
            // the course id is "id" (V5 and basic) or "courseId" (V5.2.2)
            String id = request.param("id").isEmpty() ? request.param("courseId") : request.param("id");
            List<JsonObject> found = new ArrayList<>();
            boolean recorded = false;
            for (JsonElement e : array(common, "attachments")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("scheduleId").getAsString().equals(id)) {
                    found.add(a);
                    recorded |= a.get("resFlag").getAsInt() == 1;
                }
            }
            JsonObject course = recorded ? null : course(data, id);
            if (course != null) {
                JsonObject recording = new JsonObject();
                recording.addProperty("name", text(course, "courseName") + "录像.mp4");
                recording.addProperty("file", common.get("recordingFile").getAsString());
                recording.addProperty("resFlag", 1);
                recording.addProperty("pathFlag", "4");
                found.add(recording);
            }
            int version = parseInt(data.text("version", "6500"), 6500);
            String camera = version < 5301 || version == 10086 ? "1" : "cmb";
            JsonArray out = new JsonArray();
            for (JsonObject a : found) {
                String file = a.get("file").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("id", file);
                item.addProperty("name", a.get("name").getAsString());
                item.addProperty("url", s.fileUrl(file));
                item.addProperty("WANurl", s.fileUrl(file));
                item.addProperty("wanurl", s.fileUrl(file)); // the V5.2.2 player's name of it
                item.addProperty("resFlag", a.get("resFlag").getAsInt());
                item.addProperty("size", fileSize(common, file));
                JsonObject urls = new JsonObject();
                urls.addProperty("innerHttp", s.fileUrl(file));
                urls.addProperty("outerHttp", s.fileUrl(file));
                item.add("urlList", urls);
                if (request.path.startsWith("api/common/") && a.get("resFlag").getAsInt() == 1) {
                    item.addProperty("pathFlag", camera);
                } else if (a.has("pathFlag")) {
                    item.add("pathFlag", a.get("pathFlag"));
                }
                out.add(item);
            }
            return StubResponse.json(result(0, "", out));
        };
        router.get("api/v5.2.1/onlineClass/common/attachment", attachments);
        router.get("api/common/attachment", attachments);
        router.get("api/v5.2.2/onlineClass/common/attachment", attachments);
        // the recordings the lessons' data names under vod/<classroom>/<file> (the V523 bods, the basic players' lessons); any other
        // vod/ path is 404
        router.get("vod/**", request -> {
            synchronized (data.root()) {
                if (!data.root().toString().contains("/" + request.path + "\"")) {
                    return StubResponse.notFound(request.path);
                }
            }
            return new StubResponse(200, "video/mp4", fileBytes(common, common.get("recordingFile").getAsString()));
        });

        // the V5.2.2 course page's follow state, from the follows the V5 routes keep (bod.follows)
        router.get("api/v5.2.2/onlineClass/getFollowStatus", request -> {
            JsonObject bod = HomeV522Routes.v5(data).getAsJsonObject("bod");
            JsonObject follows = bod != null && bod.has("follows") ? bod.getAsJsonObject("follows") : new JsonObject();
            String user = request.param("userId");
            if (data.user(user) == null) {
                return StubResponse.json(result(1, "用户不存在", null));
            }
            JsonObject out = new JsonObject();
            out.addProperty("follow", follows.has(user)
                    && follows.getAsJsonArray(user).contains(new com.google.gson.JsonPrimitive(request.param("teacherId"))));
            out.addProperty("teacherHeadUrl", "");
            JsonObject players = data.root().has("players") ? data.root().getAsJsonObject("players") : new JsonObject();
            for (JsonElement e : array(players, "courses")) {
                if (e.getAsJsonObject().get("teacherID").getAsString().equals(request.param("teacherId"))) {
                    out.addProperty("collegeName", e.getAsJsonObject().get("collegeName").getAsString());
                }
            }
            return StubResponse.json(result(0, "", out));
        });

        // a view-permission request sent again (PlayerRoutes keeps the requests): waits for the teacher again
        router.put("api/v5.2.2/pc/mine/applyList/reApply/*", request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            JsonObject players = data.root().has("players") ? data.root().getAsJsonObject("players") : new JsonObject();
            if (request.param("applyReason").trim().isEmpty()) {
                return StubResponse.json(result(1, "申请理由不能为空", new com.google.gson.JsonPrimitive(false)));
            }
            synchronized (data.root()) {
                for (JsonElement e : array(players, "applies")) {
                    JsonObject apply = e.getAsJsonObject();
                    if (apply.get("applyId").getAsString().equals(id)) {
                        apply.addProperty("applyReason", request.param("applyReason"));
                        apply.addProperty("examStatus", 2);
                        return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(true)));
                    }
                }
            }
            return StubResponse.json(result(1, "申请不存在", new com.google.gson.JsonPrimitive(false)));
        });

        router.get("api/v5.2.2/pc/getEvaluateList", request -> {
            String user = request.param("userId");
            List<JsonObject> found = new ArrayList<>();
            double sum = 0;
            boolean evaluated = false;
            for (JsonElement e : array(common, "evaluations")) {
                JsonObject ev = e.getAsJsonObject();
                if (sameCourse(ev, request.param("scheduleId"), request.param("courseNo"), request.param("teacherId"),
                        request.param("classId"), request.param("termId"))) {
                    found.add(ev);
                    sum += ev.get("evaluateNum").getAsInt();
                    evaluated |= ev.get("userId").getAsString().equalsIgnoreCase(user);
                }
            }
            int page = Math.max(1, parseInt(request.param("currentPage"), 1));
            int size = Math.max(1, parseInt(request.param("pageSize"), 30));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
                JsonObject ev = found.get(i).deepCopy();
                ev.addProperty("isRecommend", 2);
                ev.addProperty("recommendNum", 0);
                list.add(ev);
            }
            JsonObject out = new JsonObject();
            out.addProperty("score", found.isEmpty() ? "0" : String.valueOf(sum / found.size()));
            out.addProperty("isEvaluate", evaluated ? 1 : 0);
            out.addProperty("currentPage", String.valueOf(page));
            out.addProperty("pageSize", String.valueOf(size));
            out.addProperty("total", String.valueOf(found.size()));
            out.add("list", list);
            return StubResponse.json(result(0, "", out));
        });

        router.post("api/v5.2.2/pc/insertEvaluate", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            int stars = body.has("evaluateNum") ? body.get("evaluateNum").getAsInt() : 0;
            if (data.user(text(body, "userId")) == null || stars < 1 || stars > 5 || text(body, "content").trim().isEmpty()) {
                return StubResponse.json(result(1, "评价参数错误", null));
            }
            synchronized (common) {
                for (JsonElement e : array(common, "evaluations")) {
                    JsonObject ev = e.getAsJsonObject();
                    if (ev.get("userId").getAsString().equalsIgnoreCase(text(body, "userId")) && sameCourse(ev,
                            text(body, "scheduleId"), text(body, "courseNo"), text(body, "teacherId"),
                            text(body, "classId"), text(body, "termId"))) {
                        return StubResponse.json(result(1, "已评价过该课程", null));
                    }
                }
                JsonObject ev = new JsonObject();
                ev.addProperty("evaluateId", "EV-" + UUID.randomUUID().toString().substring(0, 8));
                for (String k : new String[]{"scheduleId", "courseNo", "teacherId", "classId", "termId", "userId",
                        "userName", "content", "photoUrl"}) {
                    ev.addProperty(k, text(body, k));
                }
                ev.addProperty("evaluateNum", stars);
                ev.addProperty("courseType", body.has("courseType") ? body.get("courseType").getAsInt() : 0);
                ev.addProperty("createdTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                array(common, "evaluations").add(ev);
            }
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(true)));
        });

        router.delete("api/v5.2.2/pc/delEvaluate", request -> {
            synchronized (common) {
                JsonArray all = array(common, "evaluations");
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getAsJsonObject().get("evaluateId").getAsString().equals(request.param("evaluateId"))) {
                        all.remove(i);
                        return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(true)));
                    }
                }
            }
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(false)));
        });
    }

    /**
     * The homework server's (YuPingTai) calls of the task tabs (base ConstDefine.YU_PING_TAI_HOMEWORK_URL):
     * a student's tasks of a schedule, a teacher's tasks with their finish info, and a reminder to the
     * students who have not committed. Answers are {ReturnCode 200, ResultCode 0, Data}.
     */
    private static void homeworkServer(Router router, final StubData data, final JsonObject common, final Services s) {
        router.get("api/Homework/Student/GetTaskListForCC", request -> {
            String user = request.param("UserID");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(common, "yptTasks")) {
                JsonObject t = e.getAsJsonObject();
                // without a schedule (the home's homework tab): all the student's tasks, of a subject when one is given
                boolean ofSchedule = request.param("ScheduleID").isEmpty()
                        ? request.param("SubjectID").isEmpty() || request.param("SubjectID").equals(t.get("subjectID").getAsString())
                        : t.get("scheduleId").getAsString().equals(request.param("ScheduleID"));
                if (ofSchedule && t.getAsJsonArray("students").contains(new com.google.gson.JsonPrimitive(user))) {
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"subjectName", "subjectID", "taskID", "taskName"}) {
                        item.addProperty(k, t.get(k).getAsString());
                    }
                    item.addProperty("answerType", t.get("answerType").getAsInt());
                    item.addProperty("isCommit", t.getAsJsonArray("commits").contains(new com.google.gson.JsonPrimitive(user)) ? 1 : 0);
                    list.add(item);
                }
            }
            return StubResponse.json(ypt(page(list, request.param("PageIndex"), request.param("PageSize"))));
        });

        router.get("api/Homework/Teacher/GetTeacherTaskListForCC", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(common, "yptTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("scheduleId").getAsString().equals(request.param("ScheduleID"))
                        && t.get("teacherID").getAsString().equalsIgnoreCase(request.param("UserID"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("TaskID", t.get("taskID").getAsString());
                    item.addProperty("No", list.size() + 1);
                    item.addProperty("CreateTime", t.get("createTime").getAsString());
                    item.addProperty("TaskName", t.get("taskName").getAsString());
                    item.addProperty("TaskIntro", t.get("taskIntro").getAsString());
                    item.addProperty("DeadLine", t.get("deadLine").getAsString());
                    item.addProperty("AnswerType", t.get("answerType").getAsInt());
                    item.addProperty("CorrectType", t.get("correctType").getAsInt());
                    item.addProperty("TaskStatus", 1);
                    item.addProperty("IsFreezed", 0);
                    int committed = t.getAsJsonArray("commits").size();
                    item.addProperty("CommitStudentCount", committed);
                    item.addProperty("UnCommitStudentCount", t.getAsJsonArray("students").size() - committed);
                    list.add(item);
                }
            }
            return StubResponse.json(ypt(page(list, request.param("PageIndex"), request.param("PageSize"))));
        });

        router.get("api/Homework/Teacher/GetTaskDetailAndFinishInfoForCC", request -> {
            JsonObject t = yptTask(common, request.param("TaskID"));
            if (t == null) {
                return StubResponse.json(ypt(null));
            }
            JsonObject detail = new JsonObject();
            JsonArray files = new JsonArray();
            for (JsonElement f : t.getAsJsonArray("files")) {
                JsonObject file = new JsonObject();
                file.addProperty("fileName", f.getAsString());
                file.addProperty("fileUrl", s.fileUrl(f.getAsString()));
                files.add(file);
            }
            detail.add("fileList", files);
            JsonArray answers = new JsonArray();
            for (JsonElement st : t.getAsJsonArray("students")) {
                JsonObject user = data.user(st.getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("stuName", user == null ? st.getAsString() : user.get("UserName").getAsString());
                answer.addProperty("isCommit", t.getAsJsonArray("commits").contains(st) ? 1 : 0);
                answers.add(answer);
            }
            detail.add("answerList", answers);
            return StubResponse.json(ypt(detail));
        });

        router.post("BaseApi/Homework/Teacher/RemindTask", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            if (!StubData.appTokenOk(text(body, "appid"), text(body, "access_token"))) {
                JsonObject out = ypt(null);
                out.addProperty("ReturnCode", 401);
                return StubResponse.json(out);
            }
            JsonObject t = yptTask(common, text(body, "TaskID"));
            if (t == null || !t.get("teacherID").getAsString().equalsIgnoreCase(text(body, "UserID"))) {
                JsonObject out = ypt(null);
                out.addProperty("ResultCode", 1);
                return StubResponse.json(out);
            }
            synchronized (common) {
                if (!common.has("yptReminders")) {
                    common.add("yptReminders", new JsonArray());
                }
                common.getAsJsonArray("yptReminders").add(body);
            }
            return StubResponse.json(ypt(new com.google.gson.JsonPrimitive("ok")));
        });
    }

    private static JsonObject ypt(JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("ReturnCode", 200);
        out.addProperty("ReturnCode_Msg", "");
        out.addProperty("ResultCode", 0);
        out.addProperty("ResultCode_Msg", "");
        out.add("Data", payload);
        return out;
    }

    private static JsonObject page(JsonArray all, String index, String size) {
        int p = Math.max(1, parseInt(index, 1));
        int n = Math.max(1, parseInt(size, 10));
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * n; i < all.size() && i < p * n; i++) {
            list.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject yptTask(JsonObject common, String id) {
        for (JsonElement e : array(common, "yptTasks")) {
            if (e.getAsJsonObject().get("taskID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** InsertWork's 11 fields: schedule|workID|name|content|class|user|userName|start|end|total|files; the new id or "-1" */
    private static String insertWork(StubData data, JsonObject common, String params) {
        String[] p = params.split("\\|", 11);
        if (p.length < 11 || p[0].isEmpty() || data.user(p[5]) == null) {
            return "-1";
        }
        JsonObject w = new JsonObject();
        synchronized (common) {
            w.addProperty("workID", "W-" + String.format("%04d", array(common, "works").size() + 1));
            w.addProperty("scheduleID", p[0]);
            w.addProperty("workName", decode(p[2]));
            w.addProperty("workContent", decode(p[3]));
            if (w.get("workName").getAsString().trim().isEmpty()) {
                return "-1";
            }
            w.addProperty("classID", p[4]);
            w.addProperty("teacherID", p[5]);
            w.addProperty("teacherName", p[6]);
            w.addProperty("startTime", p[7]);
            w.addProperty("endTime", p[8]);
            w.addProperty("totalPeople", parseInt(p[9], 0));
            w.addProperty("resources", p[10]);
            w.addProperty("createdTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            array(common, "works").add(w);
        }
        return w.get("workID").getAsString();
    }

    /** a work as the app's Work/WorkV5 read it; submitStatus 1 when the user has answered */
    private static JsonObject workView(JsonObject common, JsonObject w, String userId) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"workID", "workName", "workContent", "teacherID", "teacherName", "createdTime",
                "startTime", "endTime"}) {
            out.addProperty(k, w.has(k) ? w.get(k).getAsString() : "");
        }
        out.addProperty("courseID", w.get("scheduleID").getAsString());
        int committed = 0;
        boolean mine = false;
        for (JsonElement e : array(common, "submitAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("workID").getAsString().equals(w.get("workID").getAsString())) {
                committed++;
                mine |= a.get("studentId").getAsString().equalsIgnoreCase(userId);
            }
        }
        out.addProperty("committedNum", String.valueOf(committed));
        out.addProperty("submitStatus", mine ? 1 : 0);
        out.add("workFile", new JsonArray());
        return out;
    }

    private static JsonObject work(JsonObject common, String id) {
        for (JsonElement e : array(common, "works")) {
            if (e.getAsJsonObject().get("workID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the players' course of a schedule (PlayerRoutes' data), or null */
    private static JsonObject course(StubData data, String id) {
        return PlayerRoutes.course(data, "courseID", id);
    }

    /** one schedule (by id), or a series (no schedule id: by course number, teacher, class and term) */
    private static boolean sameCourse(JsonObject ev, String scheduleId, String courseNo, String teacherId,
                                      String classId, String termId) {
        if (!scheduleId.isEmpty()) {
            return scheduleId.equals(ev.get("scheduleId").getAsString());
        }
        return courseNo.equals(ev.get("courseNo").getAsString()) && teacherId.equalsIgnoreCase(ev.get("teacherId").getAsString())
                && classId.equals(ev.get("classId").getAsString()) && termId.equals(ev.get("termId").getAsString());
    }


    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** the text of a multipart form part */
    private static String part(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + java.util.regex.Pattern.quote(name)
                + "\"[^\r\n]*\r?\n(?:[^\r\n]+\r?\n)*\r?\n(.*?)\r?\n--", java.util.regex.Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    // ------------------------------------------------------------------ answers

    private static StubResponse baseInfo(Services s) {
        JsonObject info = new JsonObject();
        info.addProperty("mqttTcpIp", HOST);
        info.addProperty("mqttTcpPort", String.valueOf(s.mqttPort));
        info.addProperty("mqttWsIp", "");
        info.addProperty("mqttWsPort", "");
        info.addProperty("nowTime", String.valueOf(System.currentTimeMillis()));
        return StubResponse.json(result(0, "", info));
    }

    static JsonObject ftpInfo(JsonObject common, Services s) {
        JsonObject ftp = common.getAsJsonObject("ftp");
        JsonObject info = new JsonObject();
        info.addProperty("url", "ftp://" + HOST + ":" + s.ftpPort + "/");
        info.addProperty("wanurl", "ftp://" + HOST + ":" + s.ftpPort + "/");
        info.addProperty("path", ftp.get("path").getAsString());
        info.addProperty("userName", ftp.get("userName").getAsString());
        info.addProperty("userPwd", ftp.get("password").getAsString());
        return info;
    }

    private static StubResponse homeworkPage(StubData data, StubRequest request, String title) {
        JsonObject user = data.userByToken(request.param("lg_tk"));
        String who = user == null ? "登录信息已失效" : StubData.xmlEscape(user.get("UserName").getAsString());
        return StubResponse.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + who + "</p></body></html>");
    }

    private static JsonObject server(String ip, int port) {
        JsonObject o = new JsonObject();
        o.addProperty("serverIP", ip);
        o.addProperty("serverPort", String.valueOf(port));
        return o;
    }

    static JsonObject baseData(int code, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", payload);
        return out;
    }

    private static String token(StubRequest request) {
        String t = request.param("lg_tk");
        if (t.isEmpty() && request.header("token") != null) {
            t = request.header("token");
        }
        return t;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    static long fileSize(JsonObject common, String file) {
        JsonObject files = common.getAsJsonObject("files");
        return files != null && files.has(file) ? files.get(file).getAsLong() : -1;
    }

    /** the bytes of a served file: its name repeated, cut to the size the data file gives */
    static byte[] fileBytes(JsonObject common, String file) {
        long size = fileSize(common, file);
        if (size < 0) {
            return null;
        }
        byte[] pattern = (file + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[(int) size];
        for (int i = 0; i < out.length; i++) {
            out[i] = pattern[i % pattern.length];
        }
        return out;
    }



    private static synchronized Services start(JsonObject common) {
        if (services == null) {
            // a port picked free may be taken by another process before its server binds it: pick again
            for (int attempt = 1; services == null; attempt++) {
                try {
                    services = new Services(common);
                } catch (Exception e) {
                    if (attempt == 3) {
                        throw new IllegalStateException("common stand-in servers did not start", e);
                    }
                }
            }
            final Services s = services;
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        }
        return services;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    // ------------------------------------------------------------------ the servers

    public static class Services {
        public final int mqttPort;
        public final int zmqPort;
        public final int ftpPort;
        public final int filePort;
        private final Server broker;
        private final ZContext zmq;
        private final ZMQ.Socket publisher;
        /** the classroom's command server, where ZmqSend publishes */
        public final ZmqCommandServer zmqSend;
        private final FtpServer ftp;
        private final File ftpRoot;
        private final HttpServer files;
        private final List<String[]> mqttReceived = Collections.synchronizedList(new ArrayList<String[]>());

        Services(final JsonObject common) throws Exception {
            // MQTT broker, with the login the data file gives
            JsonObject mqtt = common.getAsJsonObject("mqtt");
            final String user = mqtt.get("userName").getAsString();
            final String password = mqtt.get("password").getAsString();
            mqttPort = freePort();
            Properties p = new Properties();
            p.setProperty("host", HOST);
            p.setProperty("port", String.valueOf(mqttPort));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("allow_anonymous", "false");
            p.setProperty("netty.epoll", "false");
            broker = new Server();
            broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "stubserver-common";
                }

                @Override
                public void onPublish(InterceptPublishMessage msg) {
                    mqttReceived.add(new String[]{msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8)});
                    super.onPublish(msg);
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }
            }), null, (clientId, userName, pwd) -> user.equals(userName) && pwd != null
                    && password.equals(new String(pwd, StandardCharsets.UTF_8)), null);

            // ZMQ publisher
            zmq = new ZContext();
            publisher = zmq.createSocket(SocketType.PUB);
            zmqPort = publisher.bindToRandomPort("tcp://" + HOST);
            zmqSend = new ZmqCommandServer(mqttPort);

            // FTP server
            JsonObject ftpData = common.getAsJsonObject("ftp");
            ftpRoot = Files.createTempDirectory("stub-ftp").toFile();
            ftpPort = freePort();
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress(HOST);
            listener.setPort(ftpPort);
            factory.addListener("default", listener.createListener());
            BaseUser ftpUser = new BaseUser();
            ftpUser.setName(ftpData.get("userName").getAsString());
            ftpUser.setPassword(ftpData.get("password").getAsString());
            ftpUser.setHomeDirectory(ftpRoot.getAbsolutePath());
            List<Authority> authorities = new ArrayList<>();
            authorities.add(new WritePermission());
            ftpUser.setAuthorities(authorities);
            factory.getUserManager().save(ftpUser);
            ftp = factory.createServer();
            ftp.start();

            // course files over HTTP
            final long rate = common.has("fileBytesPerSecond") ? common.get("fileBytesPerSecond").getAsLong() : 0;
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            filePort = files.getAddress().getPort();
            files.createContext("/files/", exchange -> serveFile(common, rate, exchange));
            files.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-files");
                t.setDaemon(true);
                return t;
            }));
            files.start();
        }

        public String fileUrl(String file) {
            return "http://" + HOST + ":" + filePort + "/files/" + file;
        }

        /** sends one message the ZMQ way ZmqReceive reads it: a topic frame, then the content frame */
        public synchronized void publishZmq(String topic, String content) {
            publisher.sendMore(topic);
            publisher.send(content);
        }

        /** publishes as the platform would (QoS 1) */
        public void publishMqtt(String topic, String payload) {
            MqttPublishMessage message = new MqttPublishMessage(
                    new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                    new MqttPublishVariableHeader(topic, 0),
                    Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
            broker.internalPublish(message, "stubserver");
        }

        /** every message published to the broker, as {topic, payload} */
        public List<String[]> mqttReceived() {
            synchronized (mqttReceived) {
                return new ArrayList<>(mqttReceived);
            }
        }

        public File ftpRoot() {
            return ftpRoot;
        }

        void stop() {
            try {
                files.stop(0);
                ftp.stop();
                publisher.close();
                zmq.close();
                zmqSend.stop();
                broker.stopServer();
            } catch (RuntimeException ignored) {
                // stopping at JVM exit
            }
        }

        private void serveFile(JsonObject common, long rate, HttpExchange exchange) throws IOException {
            String name = java.net.URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
            byte[] bytes = fileBytes(common, name);
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.toLowerCase(Locale.ROOT).startsWith("bytes=")) {
                String start = range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-')).trim();
                from = start.isEmpty() ? 0 : Math.min(bytes.length, Integer.parseInt(start));
            }
            int length = bytes.length - from;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                exchange.sendResponseHeaders(206, length == 0 ? -1 : length);
            } else {
                exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
            }
            try (OutputStream os = exchange.getResponseBody()) {
                int chunk = 8192;
                for (int pos = from; pos < bytes.length; pos += chunk) {
                    int n = Math.min(chunk, bytes.length - pos);
                    os.write(bytes, pos, n);
                    os.flush();
                    if (rate > 0) {
                        Thread.sleep(Math.max(1, n * 1000L / rate));
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the client stopped reading (a paused download)
            }
        }
    }
}
