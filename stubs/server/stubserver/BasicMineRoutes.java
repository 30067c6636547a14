/* Stand-in server for tests (not part of the app): the calls of the basic home's on-demand tabs and of its
 * Mine sub-screens — followed teachers and a teacher's page (api/onlineClass/searchAttentionTeacherList,
 * getTeacherInfo, followTeacher), the boutique and my-class courses (getQualityList, getMyCourseSubjects,
 * getMyCourses), the collection (searchCollectCourse), the university lists (api/university/*\/V5.0, paged by
 * currentPage/pageSize) and a course of them by id (…/V5.0/{id}: any course of the basic lists), the basic
 * player's collect (api/onlineClass/insertCollection, the collection listed above), the resource-use
 * (api/bigdata/M07_V01, kept as "resourceUse"), logout (M09_V01), system-use (M37_V01, kept as "systemUse") and
 * study-score (R04_V03, kept as "studyScores") reports and the third-party accounts
 * (UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx: GetSecInfo, OpenBind, UnBindOpen by token) — answered
 * from stubs/server/data-basic-mine.json, kept in the server's data as "basicMine" (a test may change it).
 * The calls that name no user answer for the user of the latest sign-in (the login route is wrapped to note
 * it), as a session would; so this module is registered after LoginRoutes. */
package stubserver;

import static stubserver.StubData.parseInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;

public class BasicMineRoutes implements RouteModule {

    private static final String LOGIN = "UserMgr/Login/API/Login.ashx";
    private static final String PERSONAL = "UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx";

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject mine = data.resolve(StubData.readPart("data-basic-mine.json")).getAsJsonObject();
        data.root().add("basicMine", mine);

        final Router.Handler login = router.find("POST", LOGIN);
        if (login != null) {
            router.any(LOGIN, request -> {
                StubResponse response = login.handle(request);
                if ("Login".equals(request.param("method"))) {
                    JsonObject out = JsonParser.parseString(response.body).getAsJsonObject();
                    if (out.get("error").getAsInt() == 0) {
                        mine.addProperty("sessionUser", out.getAsJsonObject("data").get("UserID").getAsString());
                    }
                }
                return response;
            });
        }

        router.get("api/onlineClass/searchAttentionTeacherList", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : userList(mine, "follows")) {
                JsonObject t = teacher(mine, id.getAsString());
                if (t != null && t.get("teacherName").getAsString().contains(request.param("keywords"))) {
                    JsonObject a = new JsonObject();
                    a.add("teacherID", t.get("teacherID"));
                    a.add("teacherName", t.get("teacherName"));
                    a.add("teacherHead", t.get("teacherHead"));
                    a.add("teacherSubjectId", t.get("subjectId"));
                    a.add("teacherSubjectName", t.get("subjectName"));
                    a.add("teacherGradeId", t.get("gradeId"));
                    a.add("teacherGradeName", t.get("gradeName"));
                    out.add(a);
                }
            }
            return ok(page(out, request, "index"));
        });

        router.get("api/onlineClass/getTeacherInfo", request -> {
            JsonObject t = teacher(mine, request.param("teacherid"));
            if (t == null) {
                return StubResponse.json(BasicHomeRoutes.result(1, "教师不存在", null));
            }
            JsonObject out = t.deepCopy();
            JsonArray own = courses(mine, "teacherID", t.get("teacherID").getAsString());
            out.addProperty("courseNum", own.size());
            out.addProperty("attentionNum", followers(mine, t.get("teacherID").getAsString()));
            out.addProperty("favNum", 0);
            out.addProperty("followStatus", userList(mine, "follows").contains(t.get("teacherID")) ? 1 : 0);
            out.add("courses", page(own, request, "index"));
            return ok(out);
        });

        router.post("api/onlineClass/followTeacher", request -> {
            JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            String id = body.has("teacherid") ? body.get("teacherid").getAsString() : "";
            if (teacher(mine, id) == null || !mine.has("sessionUser")) {
                return StubResponse.json(BasicHomeRoutes.result(1, "教师或用户不存在", new JsonPrimitive(false)));
            }
            synchronized (mine) {
                JsonArray follows = userList(mine, "follows");
                follows.remove(new JsonPrimitive(id));
                if (body.has("isfollow") && body.get("isfollow").getAsBoolean()) {
                    follows.add(id);
                }
            }
            return ok(new JsonPrimitive(true));
        });

        router.get("api/onlineClass/getQualityList", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : courses(mine, "gradeID", request.param("gradeid"))) {
                if (e.getAsJsonObject().get("quality").getAsBoolean()) {
                    out.add(e);
                }
            }
            return ok(page(out, request, "index"));
        });

        router.get("api/onlineClass/getMyCourseSubjects", request -> {
            JsonObject user = data.user(request.param("userid"));
            JsonArray out = new JsonArray();
            if (user != null) {
                for (JsonElement e : courses(mine, "classID", user.get("GroupID").getAsString())) {
                    JsonObject s = new JsonObject();
                    s.add("subjectName", e.getAsJsonObject().get("subject"));
                    s.add("subjectId", e.getAsJsonObject().get("subjectId"));
                    if (!out.contains(s)) {
                        out.add(s);
                    }
                }
            }
            return ok(out);
        });

        router.get("api/onlineClass/getMyCourses", request -> {
            JsonArray out = new JsonArray();
            String subject = request.param("subjectid");
            for (JsonElement e : courses(mine, "classID", request.param("classid"))) {
                if (subject.isEmpty() || subject.equals(e.getAsJsonObject().get("subjectId").getAsString())) {
                    out.add(e);
                }
            }
            return ok(page(out, request, "index"));
        });

        // the collected courses (of the basic lists or the players' own), in the catalogue's shape
        router.get("api/onlineClass/searchCollectCourse", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : userList(mine, "collections")) {
                JsonObject c = PlayerRoutes.course(data, "courseID", id.getAsString());
                if (c != null && c.get("courseName").getAsString().contains(request.param("keywords"))) {
                    JsonObject item = new JsonObject();
                    for (String[] f : new String[][]{{"courseID", "courseID"}, {"courseCover", "courseCover"},
                            {"courseName", "courseName"}, {"teacherName", "teacherName"}, {"teacherHead", "teacherHead"},
                            {"roomName", "classroomName"}, {"subject", "subjectName"}, {"favNum", "favNum"},
                            {"seeNum", "seeNum"}, {"startTime", "startTime"}, {"endTime", "endTime"}, {"typeFlag", "typeFlag"}}) {
                        item.add(f[0], c.get(f[1]));
                    }
                    item.addProperty("courseState", 2);
                    out.add(item);
                }
            }
            return ok(page(out, request, "index"));
        });

        // the basic player's collect / un-collect (InsertCollectionBody): the user's collection above, and the
        // course's favNum in the lists holding it
        router.post("api/onlineClass/insertCollection", request -> {
            JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            String id = body.has("courseID") ? body.get("courseID").getAsString() : "";
            boolean fav = body.has("fav") && body.get("fav").getAsBoolean();
            JsonObject course = PlayerRoutes.course(data, "courseID", id);
            if (course == null || !mine.has("sessionUser")) {
                return StubResponse.json(BasicHomeRoutes.result(1, "课程或用户不存在", new JsonPrimitive(false)));
            }
            synchronized (mine) {
                JsonArray collections = userList(mine, "collections");
                if (fav == collections.contains(new JsonPrimitive(id))) {
                    return StubResponse.json(BasicHomeRoutes.result(1, fav ? "已收藏" : "未收藏", new JsonPrimitive(false)));
                }
                if (fav) {
                    collections.add(id);
                } else {
                    collections.remove(new JsonPrimitive(id));
                }
                java.util.List<JsonObject> records = BasicHomeRoutes.records(data, id);
                for (JsonObject r : records.isEmpty() ? java.util.Collections.singletonList(course) : records) {
                    if (r.has("favNum")) {
                        r.addProperty("favNum", r.get("favNum").getAsInt() + (fav ? 1 : -1));
                    }
                }
            }
            return ok(new JsonPrimitive(true));
        });

        for (String list : new String[]{"opencourse", "famousTeacherCourse", "campusactivity"}) {
            router.get("api/university/" + list + "/V5.0", request -> {
                JsonObject out = new JsonObject();
                out.add("list", page(mine.getAsJsonObject("university").getAsJsonArray(list), request, "currentPage"));
                return ok(out);
            });
        }

        // a course of the lists by id (the last path segment) as the basic player's college-course info
        // (UniversityCourseBean); the same for the three kinds and for the course ids of the other basic lists
        for (String list : new String[]{"opencourse", "famousTeacherCourse", "campusactivity"}) {
            router.get("api/university/" + list + "/V5.0/*", request -> {
                String id = request.path.substring(request.path.lastIndexOf('/') + 1);
                JsonObject c = PlayerRoutes.course(data, "courseID", id);
                if (c == null) {
                    return StubResponse.json(BasicHomeRoutes.result(1, "课程不存在", null));
                }
                JsonObject out = new JsonObject();
                for (String[] f : new String[][]{{"courseId", "courseID"}, {"courseName", "courseName"},
                        {"teacherName", "teacherName"}, {"teacherHeadUrl", "teacherHead"}, {"startTime", "startTime"},
                        {"endTime", "endTime"}, {"classRoomName", "classroomName"}, {"classRoomId", "classroomID"},
                        {"collegeName", c.has("collegeName") ? "collegeName" : "subjectName"}, {"scanNum", "seeNum"}}) {
                    out.add(f[0], c.get(f[1]));
                }
                return ok(out);
            });
        }

        router.post("api/bigdata/M09_V01", request -> ok(new JsonPrimitive(
                data.user(JsonParser.parseString(request.body).getAsJsonObject().get("UserID").getAsString()) != null
                        ? "1" : "0")));

        // a resource's use (the players' opening of a course, M07, user "UserID"), a player's system-use report on
        // leaving (M37, user "userId") and the home's study score after a lesson (R04, publisher "PublishUserID"):
        // kept with the user and time under "resourceUse" / "systemUse" / "studyScores"
        for (final String[] report : new String[][]{{"M07_V01", "resourceUse", "UserID"}, {"M37_V01", "systemUse", "userId"},
                {"R04_V03", "studyScores", "PublishUserID"}}) {
            router.post("api/bigdata/" + report[0], request -> {
                JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
                if (!body.has(report[2]) || data.user(body.get(report[2]).getAsString()) == null) {
                    return ok(new JsonPrimitive("0"));
                }
                synchronized (mine) {
                    if (!mine.has(report[1])) {
                        mine.add(report[1], new JsonArray());
                    }
                    mine.getAsJsonArray(report[1]).add(body);
                }
                return ok(new JsonPrimitive("1"));
            });
        }

        router.get(PERSONAL, request -> {
            JsonObject user = data.userByToken(request.param("token"));
            if (!"GetSecInfo".equals(request.param("method")) || user == null) {
                return StubResponse.json(ashx(user == null ? 3 : 1, null));
            }
            JsonObject info = new JsonObject();
            info.addProperty("PwdState", "1");
            info.addProperty("SecEmail", "");
            info.add("SecQue", new JsonArray());
            JsonArray binders = new JsonArray();
            for (JsonElement e : binders(mine, user)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("NickName", URLEncoder.encode(b.get("NickName").getAsString(), "UTF-8"));
                binders.add(b);
            }
            info.add("OpenBinder", binders);
            return StubResponse.json(ashx(0, info));
        });

        // params "openType|openID|nickname|photoPath" (OpenBind) or "openType|openID" (UnBindOpen)
        router.post(PERSONAL, request -> {
            JsonObject user = data.userByToken(request.param("token"));
            String[] p = request.param("params").split("\\|", -1);
            if (user == null) {
                return StubResponse.json(ashx(3, null));
            }
            String method = request.param("method");
            if (p.length < 2 || !("OpenBind".equals(method) || "UnBindOpen".equals(method))) {
                return StubResponse.json(ashx(1, null));
            }
            synchronized (mine) {
                JsonArray list = binders(mine, user);
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject b = list.get(i).getAsJsonObject();
                    if (b.get("OpenType").getAsString().equals(p[0])
                            && ("UnBindOpen".equals(method) || b.get("OpenID").getAsString().equals(p[1]))) {
                        list.remove(i);
                    }
                }
                if ("OpenBind".equals(method)) {
                    JsonObject b = new JsonObject();
                    b.addProperty("OpenType", p[0]);
                    b.addProperty("OpenID", p[1]);
                    b.addProperty("NickName", p.length > 2 ? p[2] : "");
                    b.addProperty("PhotoPath", p.length > 3 ? p[3] : "");
                    list.add(b);
                }
            }
            return StubResponse.json(ashx(0, null));
        });
    }

    /** the list under a name in the data (follows, collections) of the user of the latest sign-in */
    private static JsonArray userList(JsonObject mine, String name) {
        String user = mine.has("sessionUser") ? mine.get("sessionUser").getAsString().toLowerCase() : "";
        JsonObject all = mine.getAsJsonObject(name);
        if (!all.has(user)) {
            all.add(user, new JsonArray());
        }
        return all.getAsJsonArray(user);
    }

    private static JsonArray binders(JsonObject mine, JsonObject user) {
        JsonObject all = mine.getAsJsonObject("openBinders");
        String id = user.get("UserID").getAsString().toLowerCase();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static JsonObject teacher(JsonObject mine, String id) {
        for (JsonElement e : mine.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("teacherID").getAsString().equalsIgnoreCase(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int followers(JsonObject mine, String teacherID) {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> e : mine.getAsJsonObject("follows").entrySet()) {
            n += e.getValue().getAsJsonArray().contains(new JsonPrimitive(teacherID)) ? 1 : 0;
        }
        return n;
    }

    /** the courses whose field has the value (case-insensitive) */
    private static JsonArray courses(JsonObject mine, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value == null ? "" : value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** the items of page (from 1) "pageSize" long; the page number is in the named parameter */
    private static JsonArray page(JsonArray all, StubRequest request, String pageParam) {
        return StubData.page(all, request.param(pageParam), request.param("pageSize"), 30).getAsJsonArray("list");
    }

    private static StubResponse ok(JsonElement payload) {
        return StubResponse.json(BasicHomeRoutes.result(0, "", payload));
    }

    /** the .ashx answer {error, data}; error 3: the token is not valid */
    private static JsonObject ashx(int error, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("error", String.valueOf(error));
        out.add("data", payload);
        return out;
    }

}
