/* Stand-in server for tests (not part of the app): the calls of the basic home (MainActivity2), the old
 * drawer home (MainActivity) and their pages — today's timeline (api/onlineClass/getTodaySchedule, per
 * user), the recommended on-demand courses (api/onlineClass/getRecommendList, paged by index/pageSize),
 * the watch history of the Mine page (api/onlineClass/mine/getBrowseHistory, per user, paged over days: the
 * visits the players recorded, then the data's days), the on-demand search (api/onlineClass/searchBodList over
 * the courses the basic lists hand out), the class timetable
 * (UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx: five days up to today or one week of the term, fields
 * in Base64 as the app's beans read them), the lessons' live state (IClassroom/WebApi/Course.ashx), the
 * school's environment type (Service_Basic.asmx/WS_G_GetSysConfigInfo), the base platform's class-hour
 * schemes, weeks and lessons (BaseApi/UserMgr/TeachInfoMgr/*), the server time and a live course by id —
 * answered from the "home" section of stubs/server/data-basic.json, which is kept in the server's data as
 * "basicHome" (so a test can change it as the school would). loadPart() reads that file (its "{base}"
 * resolved) for this module and NoteRoutes. */
package stubserver;

import static stubserver.StubData.parseInt;
import static stubserver.StubData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasicHomeRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject home = loadPart(data).getAsJsonObject("home");
        data.root().add("basicHome", home);
        // every course the basic lists hand out (by course id), for the players' and live detail calls
        data.addCourseSource((field, value) -> "courseID".equals(field) || "courseNo".equals(field)
                ? course(data, value) : null);

        router.get("api/onlineClass/getTodaySchedule", request -> {
            if (data.user(request.param("userid")) == null) {
                return StubResponse.json(result(1, "用户不存在", null));
            }
            JsonObject today = home.getAsJsonObject("todaySchedule");
            String user = request.param("userid").toLowerCase();
            return StubResponse.json(result(0, "", today.has(user) ? today.get(user) : new JsonArray()));
        });

        router.get("api/onlineClass/getRecommendList", request -> {
            if (data.user(request.param("userid")) == null) {
                return StubResponse.json(result(1, "用户不存在", null));
            }
            JsonObject rec = home.getAsJsonObject("recommend");
            int index = Math.max(1, parseInt(request.param("index"), 1));
            JsonArray all = new JsonArray();
            String grade = request.param("gradeid");
            for (JsonElement e : rec.getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("gradeID") || c.get("gradeID").getAsString().equalsIgnoreCase(grade)) {
                    all.add(c);
                }
            }
            JsonObject out = new JsonObject();
            out.add("banners", index == 1 ? rec.getAsJsonArray("banners") : new JsonArray());
            out.add("list", page(all, request));
            return StubResponse.json(result(0, "", out));
        });

        router.get("api/onlineClass/mine/getBrowseHistory", request -> browseHistory(home, data, request));

        // the timetable of the user's class (UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx); params are Base64
        // texts "user|userType" (method getScheduleByUserForKTMobile: the five days up to today) or
        // "user|userType|week" (method getschedulebyuserforktmobileweek, week 0: this week)
        router.get("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx", request -> {
            JsonObject out = new JsonObject();
            String[] p = request.param("params").split("\\|");
            String method = request.param("method");
            JsonObject user = data.userByToken(request.param("token"));
            boolean week = "getschedulebyuserforktmobileweek".equalsIgnoreCase(method);
            if (!(week || "getScheduleByUserForKTMobile".equalsIgnoreCase(method)) || p.length < (week ? 3 : 2)
                    || user == null || !user.get("UserID").getAsString().equalsIgnoreCase(unbase64(p[0]))) {
                out.addProperty("error", 1);
                return StubResponse.json(out);
            }
            String classID = text(user, "ClassID");
            JsonObject table = home.getAsJsonObject("weekSchedule").getAsJsonObject(classID);
            out.addProperty("error", 0);
            if (table == null) {
                return StubResponse.json(out);
            }
            JsonObject term = home.getAsJsonObject("term");
            LocalDate today = LocalDate.parse(term.get("today").getAsString());
            int morning = table.get("morningHours").getAsInt();
            int afternoon = table.get("afternoonHours").getAsInt();
            out.addProperty("ClassHourCount", base64(String.valueOf(morning + afternoon)));
            out.addProperty("MorningClassHourCount", base64(String.valueOf(morning)));
            out.addProperty("AfternoonClassHourCount", base64(String.valueOf(afternoon)));
            LocalDate from = today.minusDays(4);
            if (week) {
                int count = term.get("weekCount").getAsInt();
                int n = parseInt(unbase64(p[2]), 0);
                n = n <= 0 ? term.get("currentWeek").getAsInt() : Math.min(n, count);
                from = weekStart(term, n);
                out.addProperty("WeekNO", base64(String.valueOf(n)));
                out.addProperty("WeekCount", base64(String.valueOf(count)));
                out.addProperty("StartClassDate", base64(from.toString()));
                out.addProperty("NowClassDate", base64(today.toString()));
            } else {
                out.addProperty("ClassDate", base64(today.toString().replace('-', '/') + " 0:00:00"));
            }
            JsonArray lessons = new JsonArray();
            for (JsonObject l : lessons(home, classID, from, week ? from.plusDays(6) : today)) {
                JsonObject c = new JsonObject();
                for (Map.Entry<String, JsonElement> e : l.entrySet()) {
                    c.addProperty(e.getKey(), base64(e.getValue().getAsString()));
                }
                c.addProperty("ClassName", base64(text(user, "GroupName")));
                lessons.add(c);
            }
            out.add("data", lessons);
            return StubResponse.json(out);
        });

        // the live state of lessons: params "ScheduleID$yyyy-MM-dd HH:mm:00,..."; LiveStatus 0 not started,
        // 1 live, 2 ended
        router.get("IClassroom/WebApi/Course.ashx", request -> {
            JsonObject out = new JsonObject();
            if (!"GetCourseByMultiID".equalsIgnoreCase(request.param("method"))) {
                out.addProperty("error", 1);
                return StubResponse.json(out);
            }
            JsonArray found = new JsonArray();
            for (String item : request.param("params").split(",")) {
                // ScheduleID: <class>_<yyyy-MM-dd>_<class hour>
                String[] id = item.split("\\$")[0].split("_");
                if (id.length == 3) {
                    LocalDate day = LocalDate.parse(id[1]);
                    for (JsonObject l : lessons(home, id[0], day, day)) {
                        if (l.get("ClassHourNO").getAsString().equals(id[2])) {
                            JsonObject s = new JsonObject();
                            s.addProperty("CourseID", l.get("ScheduleID").getAsString());
                            s.addProperty("LiveStatus", 3 - l.get("ScheduleType").getAsInt());
                            found.add(s);
                        }
                    }
                }
            }
            out.addProperty("error", 0);
            out.add("data", found);
            return StubResponse.json(out);
        });

        // the school's system settings (WS_G_GetSysConfigInfo): the first item is the environment type
        router.get(BasicServiceRoutes.SERVICE + "/WS_G_GetSysConfigInfo", request ->
                StubResponse.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><ArrayOfString xmlns=\""
                        + BasicServiceRoutes.NS + "\">" + BasicServiceRoutes.strings(java.util.Collections.singletonList(
                        home.get("environmentType").getAsString())) + "</ArrayOfString>"));

        // the base platform's timetable calls of the multi-schedule view (app id D05, token rev(md5(appid)))
        router.get("BaseApi/UserMgr/TeachInfoMgr/GetScheduleHours", request -> {
            JsonObject schemes = home.getAsJsonObject("schemes");
            String school = request.param("schoolID");
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                return StubResponse.json(platform(1, "access_token错误", null));
            }
            return StubResponse.json(platform(0, "", schemes.has(school) ? schemes.get(school) : new JsonArray()));
        });
        router.get("BaseApi/UserMgr/TeachInfoMgr/GetWeekInfo", request -> {
            JsonObject term = home.getAsJsonObject("term");
            int n = parseInt(request.param("weekNO"), 0);
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))
                    || n < 1 || n > term.get("weekCount").getAsInt()) {
                return StubResponse.json(platform(1, "周次不存在", null));
            }
            JsonObject w = new JsonObject();
            w.addProperty("startDate", weekStart(term, n).toString());
            w.addProperty("endDate", weekStart(term, n).plusDays(6).toString());
            return StubResponse.json(platform(0, "", w));
        });
        // param "userType,userID,startDate,endDate,schoolID": the lessons of the user's class on those days
        router.get("BaseApi/UserMgr/TeachInfoMgr/GetScheduleInfo", request -> {
            String[] p = request.param("param").split(",");
            JsonObject user = p.length < 5 ? null : data.user(p[1]);
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token")) || user == null) {
                return StubResponse.json(platform(1, "参数错误", null));
            }
            String classID = text(user, "ClassID");
            JsonObject table = home.getAsJsonObject("weekSchedule").getAsJsonObject(classID);
            JsonArray list = new JsonArray();
            for (JsonObject l : lessons(home, classID, LocalDate.parse(p[2]), LocalDate.parse(p[3]))) {
                JsonObject c = new JsonObject();
                c.addProperty("scheduleID", l.get("ScheduleID").getAsString());
                c.addProperty("schemeID", table.get("schemeID").getAsString());
                c.addProperty("classDate", l.get("ScheduleID").getAsString().split("_")[1]);
                c.addProperty("startTime", l.get("StartDate").getAsString());
                c.addProperty("endTime", l.get("EndDate").getAsString());
                c.addProperty("classRoomType", l.get("ClassRoomType").getAsInt());
                c.addProperty("courseNO", l.get("CourseNO").getAsString());
                c.addProperty("courseName", l.get("CourseName").getAsString());
                c.addProperty("classRoomName", l.get("ClassRoomName").getAsString());
                c.addProperty("classRoomID", l.get("ClassRoomID").getAsString());
                c.addProperty("classHourNO", l.get("ClassHourNO").getAsInt());
                c.addProperty("className", text(user, "GroupName"));
                c.addProperty("subjectName", l.get("SubjectName").getAsString());
                c.addProperty("courseClassID", classID);
                list.add(c);
            }
            return StubResponse.json(platform(0, "", list));
        });

        // a live course by id (the QR code of a live class): a list holding it, empty when there is none
        router.get("api/onlineClass/getCourseInfoByID", request -> {
            JsonObject course = PlayerRoutes.course(data, "courseID", request.param("courseid"));
            JsonArray list = new JsonArray();
            if (course != null) {
                list.add(PlayerRoutes.courseView(data, course, ""));
            }
            return StubResponse.json(result(0, "", list));
        });

        // the inner-network probe: the address this server is reached at (BaseData {code, msg, data})
        router.get("IClassroom/WebApi/Common.ashx", request -> "GetLocalIp".equalsIgnoreCase(request.param("method"))
                ? StubResponse.json(CommonRoutes.baseData(0, "", new JsonPrimitive(
                        request.baseUrl.replaceFirst("^https?://", "").replaceFirst("[:/].*$", ""))))
                : StubResponse.notFound("Common.ashx " + request.param("method")));

        // the CDN lock of the signed-in user's school: result 1 the CDN may be used, usageTime its time left
        router.get("api/common/cdn_usabletime", request -> {
            JsonObject mine = data.root().getAsJsonObject("basicMine");
            JsonObject user = mine == null || !mine.has("sessionUser") ? null : data.user(text(mine, "sessionUser"));
            JsonElement cdn = user == null ? null : home.getAsJsonObject("cdnUsableTime").get(text(user, "SchoolID"));
            return StubResponse.json(cdn == null ? result(1, "无CDN设置", null) : result(0, "", cdn));
        });

        // search of the courses the basic lists hand out (records): course name, teacher or subject contains the
        // keywords; each course once, in the lists' shape (CourseBaseBean)
        router.get("api/onlineClass/searchBodList", request -> {
            String key = request.param("keywords").trim();
            JsonArray found = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject r : records(data, null)) {
                String id = first(r, "courseID", "courseId");
                JsonObject c = seen.contains(id) ? null : listView(PlayerRoutes.course(data, "courseID", id), r);
                seen.add(id);
                if (c != null && (key.isEmpty() || (text(c, "courseName") + text(c, "teacherName") + text(c, "subject")).contains(key))) {
                    found.add(c);
                }
            }
            return StubResponse.json(result(0, "", page(found, request)));
        });
    }

    /**
     * The course of the basic lists with the id, in the players' shape (PlayerRoutes.courseView), or null: a
     * timetable lesson (<class>_<yyyy-MM-dd>_<class hour>) or the first list record holding the id; "fav" and
     * "followStatus" are those of the user of the latest sign-in (the basic Mine data).
     */
    static JsonObject course(StubData data, String id) {
        JsonObject home = data.root().getAsJsonObject("basicHome");
        String[] lesson = id == null ? new String[0] : id.split("_");
        JsonObject r = null;
        // today's list has times only: its lessons are on this server's (the device's) date
        String day = LocalDate.now().toString();
        if (lesson.length == 3 && lesson[1].matches("\\d{4}-\\d{2}-\\d{2}")) {
            LocalDate date = LocalDate.parse(lesson[1]);
            for (JsonObject l : lessons(home, lesson[0], date, date)) {
                r = l.get("ClassHourNO").getAsString().equals(lesson[2]) ? l : r;
            }
            day = lesson[1];
        } else {
            List<JsonObject> found = records(data, id);
            r = found.isEmpty() ? null : found.get(0);
        }
        if (r == null) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("courseID", id);
        c.addProperty("courseNo", id);
        c.addProperty("courseName", first(r, "courseName", "CourseName"));
        String teacher = first(r, "teacherName", "courseUser", "TeacherName");
        String teacherID = first(r, "teacherID");
        for (JsonElement u : data.array("users")) {
            teacherID = teacherID.isEmpty() && text(u.getAsJsonObject(), "UserName").equals(teacher)
                    ? text(u.getAsJsonObject(), "UserID") : teacherID;
        }
        c.addProperty("teacherID", teacherID);
        c.addProperty("teacherName", teacher);
        c.addProperty("teacherHead", first(r, "teacherHead"));
        String room = first(r, "roomName", "classRoomName", "ClassRoomName");
        c.addProperty("classroomID", first(r, "roomID", "ClassRoomID").isEmpty() ? room : first(r, "roomID", "ClassRoomID"));
        c.addProperty("classroomName", room);
        c.addProperty("subjectId", first(r, "subjectId"));
        c.addProperty("subjectName", first(r, "subject", "courseSubject", "SubjectName"));
        c.addProperty("gradeId", first(r, "gradeID"));
        c.addProperty("gradeName", "");
        c.addProperty("courseCover", first(r, "courseCover"));
        if (r.has("collegeName")) {
            c.add("collegeName", r.get("collegeName"));
        }
        for (String[] time : new String[][]{{"startTime", "StartDate"}, {"endTime", "EndDate"}}) {
            String t = first(r, time);
            c.addProperty(time[0], t.length() <= 5 ? day + " " + t + ":00" : t);
        }
        c.addProperty("seeNum", parseInt(first(r, "seeNum", "scanNum"), 0));
        c.addProperty("scanNum", c.get("seeNum").getAsInt());
        // the live state (1 live, 2 ended, 0 to come; today's courseState or the lesson's ScheduleType), the
        // classroom's streams ("<path>;<route>") and the course's FTP server (CommonRoutes), as the live screen reads them
        String state = first(r, "courseState", "ScheduleType");
        c.addProperty("liveStatus", r.has("ScheduleType") ? (3 - parseInt(state, 3)) % 3 : parseInt(state, 2) % 3);
        c.addProperty("live", 1);
        c.addProperty("isLiveDir", 1);
        JsonObject liveRoom = home.getAsJsonObject("liveRooms").getAsJsonObject(room);
        if (liveRoom != null) {
            c.add("classroomID", liveRoom.get("classroomID"));
            c.add("liveUrl", liveRoom.get("liveUrl"));
        }
        c.add("ftpInfo", CommonRoutes.ftpInfo(StubData.readPart("data-common.json"), CommonRoutes.services()));
        c.addProperty("favNum", parseInt(first(r, "favNum"), 0));
        c.addProperty("typeFlag", parseInt(first(r, "typeFlag"), 2));
        JsonObject mine = data.root().getAsJsonObject("basicMine");
        String user = mine != null && mine.has("sessionUser") ? text(mine, "sessionUser").toLowerCase() : "";
        c.addProperty("fav", mine != null && mine.getAsJsonObject("collections").has(user)
                && mine.getAsJsonObject("collections").getAsJsonArray(user).contains(new JsonPrimitive(id)) ? 1 : 0);
        c.addProperty("followStatus", mine != null && mine.getAsJsonObject("follows").has(user)
                && mine.getAsJsonObject("follows").getAsJsonArray(user).contains(new JsonPrimitive(teacherID)) ? 1 : 0);
        c.add("viewers", new JsonArray());
        c.add("videos", new JsonArray());
        c.add("liveUrls", new JsonArray());
        return c;
    }

    /**
     * The records of the basic lists (the Mine data's courses and university lists, the catalogue, the
     * recommended courses, today's lessons and the watch histories) holding the course id (courseID or courseId);
     * all of them when the id is null.
     */
    public static List<JsonObject> records(StubData data, String id) {
        JsonObject home = data.root().getAsJsonObject("basicHome");
        JsonObject mine = data.root().has("basicMine") ? data.root().getAsJsonObject("basicMine") : new JsonObject();
        JsonArray lists = new JsonArray();
        lists.add(mine.has("courses") ? mine.getAsJsonArray("courses") : new JsonArray());
        if (mine.has("university")) {
            for (Map.Entry<String, JsonElement> e : mine.getAsJsonObject("university").entrySet()) {
                lists.add(e.getValue());
            }
        }
        lists.add(home.getAsJsonArray("courses"));
        lists.add(home.getAsJsonObject("recommend").getAsJsonArray("list"));
        lists.add(home.getAsJsonObject("recommend").getAsJsonArray("banners"));
        for (Map.Entry<String, JsonElement> e : home.getAsJsonObject("todaySchedule").entrySet()) {
            lists.add(e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : home.getAsJsonObject("browseHistory").entrySet()) {
            for (JsonElement d : e.getValue().getAsJsonArray()) {
                lists.add(d.getAsJsonObject().getAsJsonArray("list"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement list : lists) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (id == null || first(e.getAsJsonObject(), "courseID", "courseId").equalsIgnoreCase(id)) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /**
     * A course of the players' detail calls (PlayerRoutes.course) in the basic lists' shape (CourseBaseBean), its
     * counts and state from the list record where it has them; null for no course.
     */
    private static JsonObject listView(JsonObject course, JsonObject record) {
        if (course == null) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("courseID", text(course, "courseID"));
        c.addProperty("courseCover", text(course, "courseCover"));
        c.addProperty("courseName", text(course, "courseName"));
        c.addProperty("teacherName", text(course, "teacherName"));
        c.addProperty("teacherHead", text(course, "teacherHead"));
        c.addProperty("roomName", text(course, "classroomName"));
        c.addProperty("subject", text(course, "subjectName"));
        c.addProperty("favNum", parseInt(first(record, "favNum"), parseInt(text(course, "favNum"), 0)));
        c.addProperty("seeNum", parseInt(first(record, "seeNum", "scanNum"), parseInt(text(course, "seeNum"), 0)));
        c.addProperty("startTime", text(course, "startTime"));
        c.addProperty("endTime", text(course, "endTime"));
        c.addProperty("typeFlag", parseInt(first(record, "typeFlag"), parseInt(text(course, "typeFlag"), 2)));
        c.addProperty("courseState", parseInt(first(record, "courseState"), 2));
        return c;
    }

    /** the text of the first of the fields the record has, or "" */
    private static String first(JsonObject r, String... fields) {
        for (String f : fields) {
            if (r.has(f) && !r.get(f).isJsonNull()) {
                return r.get(f).getAsString();
            }
        }
        return "";
    }

    /** the first day (Monday) of week n of the term */
    private static LocalDate weekStart(JsonObject term, int n) {
        return LocalDate.parse(term.get("termStart").getAsString()).plusWeeks(n - 1);
    }

    /**
     * The lessons of a class from one day to another, the same each week (WeekDay 1 = Sunday, 2 = Monday), in
     * the app's field names. A lesson before the term's today has been held (ScheduleType 1), one after it
     * is still to come (3); today's lessons have their "todayState" (1 held, 2 live, 3 to come).
     */
    private static List<JsonObject> lessons(JsonObject home, String classID, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject table = home.getAsJsonObject("weekSchedule").getAsJsonObject(classID);
        if (table == null) {
            return out;
        }
        JsonObject term = home.getAsJsonObject("term");
        LocalDate today = LocalDate.parse(term.get("today").getAsString());
        JsonArray times = term.getAsJsonArray("hourTimes");
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            int weekDay = day.getDayOfWeek().getValue() % 7 + 1;
            for (JsonElement e : table.getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("WeekDay").getAsInt() != weekDay) {
                    continue;
                }
                int hour = l.get("ClassHourNO").getAsInt();
                String id = classID + "_" + day + "_" + hour;
                int state = day.isBefore(today) ? 1 : day.isAfter(today) ? 3
                        : l.has("todayState") ? l.get("todayState").getAsInt() : 3;
                String[] time = times.get(hour - 1).getAsString().split("-");
                JsonObject c = new JsonObject();
                c.addProperty("ScheduleID", id);
                c.addProperty("CourseNO", id);
                for (String key : new String[]{"CourseName", "SubjectName", "TeacherName", "ClassRoomName"}) {
                    c.addProperty(key, l.get(key).getAsString());
                }
                c.addProperty("ClassRoomID", l.get("ClassRoomName").getAsString());
                c.addProperty("WeekDay", weekDay);
                c.addProperty("ClassHourNO", hour);
                c.addProperty("StartDate", time[0]);
                c.addProperty("EndDate", time[1]);
                c.addProperty("ScheduleType", state);
                c.addProperty("ClassRoomType", l.has("ClassRoomType") ? l.get("ClassRoomType").getAsInt() : 1);
                c.addProperty("CourseClassID", classID);
                out.add(c);
            }
        }
        return out;
    }


    /** the base platform's answer {StatusCode, ErrCode, Msg, Data} */
    private static JsonObject platform(int errCode, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", 200);
        out.addProperty("errCode", errCode);
        out.addProperty("msg", msg);
        out.add("data", payload);
        return out;
    }

    /** the user's watched courses, day by day, paged by index/pageSize over the days */
    private static StubResponse browseHistory(JsonObject home, StubData data, StubRequest request) {
        if (data.user(request.param("userid")) == null) {
            return StubResponse.json(result(1, "用户不存在", null));
        }
        JsonObject all = home.getAsJsonObject("browseHistory");
        String user = request.param("userid").toLowerCase();
        // the visits the players recorded (PlayerRoutes, one per visit) before the data's days, newest day
        // first, each course once a day with the visit's typeFlag
        java.util.TreeMap<String, JsonArray> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        JsonObject players = PlayerRoutes.players(data);
        synchronized (players) {
            JsonArray history = players.has("history") ? players.getAsJsonArray("history") : new JsonArray();
            // newest visit first within a day, as the days are
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject visit = history.get(i).getAsJsonObject();
                JsonObject c = text(visit, "userid").equalsIgnoreCase(user)
                        ? listView(PlayerRoutes.course(data, "courseID", text(visit, "courseid")), visit) : null;
                JsonArray list = byDay.computeIfAbsent(text(visit, "day"), d -> new JsonArray());
                if (c != null && !list.contains(c)) {
                    list.add(c);
                }
            }
        }
        for (JsonElement d : all.has(user) ? all.getAsJsonArray(user) : new JsonArray()) {
            byDay.computeIfAbsent(text(d.getAsJsonObject(), "day"), k -> new JsonArray())
                    .addAll(d.getAsJsonObject().getAsJsonArray("list"));
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            if (e.getValue().size() > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("day", e.getKey());
                d.add("list", e.getValue());
                days.add(d);
            }
        }
        return StubResponse.json(result(0, "", page(days, request)));
    }

    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String unbase64(String text) {
        try {
            return new String(java.util.Base64.getDecoder().decode(text.trim().replace(" ", "+")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** the items of page "index" (from 1) of "pageSize" */
    private static JsonArray page(JsonArray all, StubRequest request) {
        return StubData.page(all, request.param("index"), request.param("pageSize"), 30).getAsJsonArray("list");
    }

    /** stubs/server/data-basic.json, "{base}" resolved */
    static JsonObject loadPart(StubData data) {
        return data.resolve(StubData.readPart("data-basic.json")).getAsJsonObject();
    }

    static JsonObject result(int code, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", payload);
        return out;
    }

}
