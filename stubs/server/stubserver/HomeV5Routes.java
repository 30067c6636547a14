/* Stand-in server for tests (not part of the app): the calls of the V5 home (MainActivityV5) and its pages
 * under api/v5.2.1 — the CDN lock, the LAN address probe, the day's timeline of the user's class
 * (timeLineSchedule); the timetable (schemes, the week of the user's class day by day pc/schedule/course,
 * getWhichWeek: the week of a day, with or without leading zeros as the calendar picker sends it, also the
 * V522 one's under api/v5.2.2 through HomeV522Routes; a scheme's class hours come from HomeV522Routes); the
 * on-demand pages (quality, public, recommended, my and micro courses, paged; followed teachers, a teacher's
 * page, follow/unfollow) and search (searchBodList); Mine's collected courses and watch history (with those the
 * players recorded) and the logout report (bigdata M09, kept), the use of a resource a player opened (bigdata
 * M07, kept as "resourceUse"), the players' system-use report (bigdata M37, also the V522 players' under
 * api/v5.2.2, kept as "systemUse") and the home's study score (bigdata R04, kept as "studyScores") — and the
 * system locks (api/common/getSysLockInfo: "1" unlocked, "0" locked). Answers {"code","message","data"}
 * (code 0 is success) from data-v5.json, shared with HomeV522Routes. The players' calls find the courses
 * these homes' lists hand out through the course source this module registers (listedCourse). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class HomeV5Routes implements RouteModule {

    /** a day as the calendar picker sends it (2026-11-5) or zero-padded (2026-11-05) */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-M-d");

    @Override
    public void register(Router router, final StubData data) {
        // the players' calls find the courses the V5 / V522 homes' lists hand out
        data.addCourseSource((field, value) -> listedCourse(data, field, value));
        router.get("api/v5.2.1/onlineClass/cdn_usabletime", request -> HomeV522Routes.cdn(data, request));
        router.get("api/v5.2.1/onlineClass/getlocalip", request -> {
            String host = request.baseUrl.replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
            return HomeV522Routes.result(0, "", new JsonPrimitive(host));
        });
        // the lessons of the user on the day, only those of the class asked for
        router.get("api/v5.2.1/onlineClass/timeLineSchedule", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : HomeV522Routes.lessons(data, request.param("userid"), request.param("nowDate"))) {
                JsonObject l = e.getAsJsonObject();
                if (request.param("classId").isEmpty() || request.param("classId").equals(l.get("classId").getAsString())) {
                    out.add(l);
                }
            }
            return HomeV522Routes.result(0, "", out);
        });
        router.get("api/v5.2.1/pc/common/scheme", request -> {
            JsonElement list = HomeV522Routes.v5(data).getAsJsonObject("schemes").get(request.param("schoolId"));
            return HomeV522Routes.result(0, "", list == null ? new JsonArray() : list);
        });
        router.get("api/v5.2.1/onlineClass/searchBodList", request -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : HomeV522Routes.v5(data).getAsJsonArray("openCourses")) {
                if (e.getAsJsonObject().get("courseName").getAsString().contains(request.param("keywords").trim())) {
                    hits.add(e);
                }
            }
            return pageOf(hits, request);
        });
        // timetable: the week of a class day by day (weekDay 1 = Monday)
        router.get("api/v5.2.1/pc/schedule/course", request -> schedule(data, request));
        router.get("api/v5.2.1/onlineClass/getWhichWeek", request -> {
            JsonElement start = HomeV522Routes.v5(data).getAsJsonObject("termStart").get(request.param("schoolId"));
            try {
                long days = ChronoUnit.DAYS.between(LocalDate.parse(start.getAsString()), LocalDate.parse(request.param("day"), DAY));
                int total = HomeV522Routes.v5(data).getAsJsonObject("weeks").get("TotalWeeks").getAsInt();
                // the server answers 0 for a day outside the term
                long week = days < 0 || days / 7 >= total ? 0 : days / 7 + 1;
                return HomeV522Routes.result(0, "", new JsonPrimitive(String.valueOf(week)));
            } catch (RuntimeException e) {
                return HomeV522Routes.result(1, "日期错误", null);
            }
        });

        // on-demand pages: the catalogue by kind, paged
        router.get("api/v5.2.1/onlineClass/getQualityList", request -> pageOf(courses(data, "quality", null), request));
        router.get("api/v5.2.1/onlineClass/getPublicClass", request -> pageOf(courses(data, "public", null), request));
        router.get("api/v5.2.1/onlineClass/getRecommendList", request -> {
            JsonArray list = courses(data, "recommend", null);
            JsonObject out = new JsonObject();
            out.add("banners", StubData.parseInt(request.param("currentPage"), 1) <= 1 ? banners(list) : new JsonArray());
            out.add("list", pageOf(list, request.param("currentPage"), request.param("pageSize")).get("list"));
            return HomeV522Routes.result(0, "", out);
        });
        // micro courses of the school, under the micro-course bean's field names
        router.get("api/v5.2.1/onlineClass/getMicroCourse", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : courses(data, "micro", null)) {
                JsonObject course = e.getAsJsonObject().deepCopy();
                course.add("courseId", course.get("courseID"));
                list.add(course);
            }
            return pageOf(list, request);
        });
        router.get("api/v5.2.1/onlineClass/getMyCourseSubjects", request -> {
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : courses(data, "mine", request.param("classId"))) {
                JsonObject course = e.getAsJsonObject();
                if (seen.add(course.get("subjectId").getAsString())) {
                    JsonObject s = new JsonObject();
                    s.add("subjectId", course.get("subjectId"));
                    s.add("subjectName", course.get("subject"));
                    out.add(s);
                }
            }
            return HomeV522Routes.result(0, "", out);
        });
        router.get("api/v5.2.1/onlineClass/getMyCourses", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : courses(data, "mine", request.param("classId"))) {
                String subject = request.param("subjectid");
                if (subject.isEmpty() || subject.equals(e.getAsJsonObject().get("subjectId").getAsString())) {
                    list.add(e);
                }
            }
            return pageOf(list, request);
        });

        // followed teachers of a user, a teacher's page, follow / unfollow
        router.get("api/v5.2.1/onlineClass/searchAttentionTeacherList", request -> {
            JsonArray out = new JsonArray();
            for (String id : userIds(data, "follows", request.param("userId"))) {
                JsonObject t = teacher(data, id);
                if (t != null && t.get("teacherName").getAsString().contains(request.param("keywords"))) {
                    out.add(t);
                }
            }
            return HomeV522Routes.result(0, "", out);
        });
        router.get("api/v5.2.1/onlineClass/getTeacherInfo", request -> {
            JsonObject t = teacher(data, request.param("teacherid"));
            if (t == null) {
                return HomeV522Routes.result(1, "教师不存在", null);
            }
            JsonArray own = new JsonArray();
            for (JsonElement e : courses(data, null, null)) {
                if (e.getAsJsonObject().get("teacherID").getAsString().equals(t.get("teacherID").getAsString())) {
                    own.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("teacherID", t.get("teacherID"));
            out.add("teacherName", t.get("teacherName"));
            out.add("teacherHead", t.get("teacherHead"));
            out.add("subjectId", t.get("teacherSubjectId"));
            out.add("subjectName", t.get("teacherSubjectName"));
            out.add("gradeId", t.get("teacherGradeId"));
            out.add("gradeName", t.get("teacherGradeName"));
            out.add("intro", t.get("intro"));
            out.addProperty("followStatus", userIds(data, "follows", request.param("userId")).contains(t.get("teacherID").getAsString()) ? 1 : 0);
            out.addProperty("courseNum", own.size());
            out.addProperty("favNum", 0);
            out.addProperty("attentionNum", followers(data, t.get("teacherID").getAsString()));
            out.add("courses", pageOf(own, request.param("currentPage"), request.param("pageSize")).get("list"));
            return HomeV522Routes.result(0, "", out);
        });
        router.post("api/v5.2.1/onlineClass/followTeacher", request -> {
            JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            String teacherId = body.has("teacherid") ? body.get("teacherid").getAsString() : "";
            String userId = body.has("userId") ? body.get("userId").getAsString() : "";
            if (teacher(data, teacherId) == null || data.user(userId) == null) {
                return HomeV522Routes.result(1, "教师或用户不存在", new JsonPrimitive(false));
            }
            boolean follow = body.has("isfollow") && body.get("isfollow").getAsBoolean();
            synchronized (data.root()) {
                JsonObject follows = bod(data).getAsJsonObject("follows");
                if (!follows.has(userId)) {
                    follows.add(userId, new JsonArray());
                }
                JsonArray mine = follows.getAsJsonArray(userId);
                if (follow == mine.contains(new JsonPrimitive(teacherId))) {
                    return HomeV522Routes.result(1, follow ? "已关注" : "未关注", new JsonPrimitive(false));
                }
                if (follow) {
                    mine.add(teacherId);
                } else {
                    mine.remove(new JsonPrimitive(teacherId));
                }
            }
            return HomeV522Routes.result(0, "", new JsonPrimitive(true));
        });

        // Mine: the collected courses (the user's own and those collected in the players), the watch history by day
        router.get("api/v5.2.1/onlineClass/searchCollectCourse", request -> {
            String user = request.param("userId");
            java.util.List<String> ids = new java.util.ArrayList<>(userIds(data, "collections", user));
            JsonObject players = PlayerRoutes.players(data);
            if (players.has("collections")) {
                for (JsonElement e : players.getAsJsonArray("collections")) {
                    JsonObject r = e.getAsJsonObject();
                    if (StubData.text(r, "userId").equals(user) && !ids.contains(StubData.text(r, "courseId"))) {
                        ids.add(StubData.text(r, "courseId"));
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (String id : ids) {
                JsonObject course = anyCourse(data, id);
                if (course != null && course.get("courseName").getAsString().contains(request.param("keywords"))) {
                    list.add(course);
                }
            }
            return HomeV522Routes.result(0, "", pageOf(list, request.param("currentPage"), request.param("pageSize")).get("list"));
        });
        router.get("api/v5.2.1/onlineClass/mine/getBrowseHistory", request -> {
            String user = request.param("userId");
            JsonArray days = new JsonArray();
            JsonArray watchedToday = new JsonArray();
            JsonObject players = PlayerRoutes.players(data);
            if (players.has("history")) {
                for (JsonElement e : players.getAsJsonArray("history")) {
                    JsonObject r = e.getAsJsonObject();
                    // a replay or a series episode (course type 3) is reported by its courseNo, with courseid null
                    JsonObject byNo = StubData.text(r, "courseid").isEmpty() && !StubData.text(r, "courseNo").isEmpty()
                            ? PlayerRoutes.course(data, "courseNo", StubData.text(r, "courseNo")) : null;
                    JsonObject course = anyCourse(data, byNo != null ? StubData.text(byNo, "courseID") : StubData.text(r, "courseid"));
                    // a day lists each course once (reopening a lesson is a new visit)
                    if (StubData.text(r, "userid").equals(user) && course != null && !watchedToday.contains(course)) {
                        watchedToday.add(course);
                    }
                }
            }
            if (watchedToday.size() > 0) {
                JsonObject today = new JsonObject();
                today.addProperty("day", LocalDate.now().toString());
                today.add("list", watchedToday);
                days.add(today);
            }
            JsonElement seeds = bod(data).getAsJsonObject("history").get(user);
            for (JsonElement e : seeds == null ? new JsonArray() : seeds.getAsJsonArray()) {
                JsonObject day = new JsonObject();
                day.add("day", e.getAsJsonObject().get("day"));
                JsonArray list = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("courses")) {
                    JsonObject course = anyCourse(data, id.getAsString());
                    if (course != null) {
                        list.add(course);
                    }
                }
                day.add("list", list);
                days.add(day);
            }
            return HomeV522Routes.result(0, "", pageOf(days, request.param("currentPage"), request.param("pageSize")).get("list"));
        });
        // the logout report of the settings page (M09), the home's report of a resource the players used (M07,
        // user "UserID", resource "ResourceID"), the players' system-use report on leaving (M37; the V522 players'
        // under api/v5.2.2) and the home's study score after a lesson (R04), kept for inspection under
        // "reports" / "resourceUse" / "systemUse" / "studyScores"
        for (final String[] report : new String[][]{{"api/v5.2.1/pc/common/bigdata/M09_V01", "reports"},
                {"api/v5.2.1/pc/common/bigdata/M07_V01", "resourceUse"},
                {"api/v5.2.1/pc/common/bigdata/M37_V01", "systemUse"},
                {"api/v5.2.2/pc/common/bigdata/M37_V01", "systemUse"}, {"api/v5.2.1/pc/common/bigdata/R04_V03", "studyScores"}}) {
            router.post(report[0], request -> {
                synchronized (data.root()) {
                    JsonObject v5 = HomeV522Routes.v5(data);
                    if (!v5.has(report[1])) {
                        v5.add(report[1], new JsonArray());
                    }
                    v5.getAsJsonArray(report[1]).add(JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body));
                }
                return HomeV522Routes.result(0, "", new JsonPrimitive("1"));
            });
        }

        // lock state of a feature ("1" usable)
        router.get("api/common/getSysLockInfo", request -> {
            JsonElement state = HomeV522Routes.v5(data).getAsJsonObject("locks").get(request.param("lockId"));
            return state == null ? HomeV522Routes.result(1, "无此锁", null) : HomeV522Routes.result(0, "", state);
        });
    }

    /** the week of the user's class from startDate to endDate (at most seven days), one entry per day */
    private static StubResponse schedule(StubData data, StubRequest request) {
        JsonObject user = data.user(request.param("userId"));
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(request.param("startDate"));
            end = LocalDate.parse(request.param("endDate"));
        } catch (RuntimeException e) {
            return HomeV522Routes.result(1, "日期格式错误", null);
        }
        if (user == null || HomeV522Routes.v5(data).getAsJsonObject("subjectTimes").get(request.param("schemeId")) == null) {
            return HomeV522Routes.result(1, "用户或方案不存在", null);
        }
        String classId = user.has("ClassID") ? user.get("ClassID").getAsString() : "";
        JsonArray periods = HomeV522Routes.v5(data).getAsJsonObject("subjectTimes").getAsJsonArray(request.param("schemeId"));
        JsonElement table = HomeV522Routes.v5(data).getAsJsonObject("weekTable").get(classId);
        JsonArray days = new JsonArray();
        for (LocalDate d = start; !d.isAfter(end) && d.isBefore(start.plusDays(7)); d = d.plusDays(1)) {
            JsonArray slots = new JsonArray();
            for (JsonElement e : table == null ? new JsonArray() : table.getAsJsonArray()) {
                JsonObject lesson = e.getAsJsonObject();
                if (lesson.get("weekDay").getAsInt() != d.getDayOfWeek().getValue()) {
                    continue;
                }
                JsonObject course = lesson.deepCopy();
                course.remove("weekDay");
                periodTimes(course, periods);
                course.addProperty("classId", classId);
                course.add("className", user.get("GroupName"));
                JsonArray courseList = new JsonArray();
                courseList.add(course);
                JsonObject slot = new JsonObject();
                slot.add("classHourId", lesson.get("classHourId"));
                slot.add("courseList", courseList);
                slots.add(slot);
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", d.toString());
            day.add("list", slots);
            days.add(day);
        }
        return HomeV522Routes.result(0, "", days);
    }

    /**
     * The course of the V5 / V522 homes' lists (today's lessons, the week timetables, the on-demand catalogue, the open
     * courses and the V522 study lists) whose courseID or courseNo has the value, in the players' shape, or null. A
     * series is found by its number (its videos are its episodes) and each episode by its id. A course once asked for
     * is kept (the players change its counts).
     */
    static JsonObject listedCourse(StubData data, String field, String value) {
        if (!field.equals("courseID") && !field.equals("courseNo") || value == null || value.isEmpty()) {
            return null;
        }
        synchronized (data.root()) {
            JsonObject v5 = HomeV522Routes.v5(data);
            if (!v5.has("playerCourses")) {
                v5.add("playerCourses", new JsonObject());
            }
            JsonObject kept = v5.getAsJsonObject("playerCourses");
            for (java.util.Map.Entry<String, JsonElement> e : kept.entrySet()) {
                if (StubData.text(e.getValue().getAsJsonObject(), field).equalsIgnoreCase(value)) {
                    return e.getValue().getAsJsonObject();
                }
            }
            for (JsonObject listed : listed(data)) {
                JsonObject course = null;
                if (playerField(listed, field).equalsIgnoreCase(value)) {
                    course = shape(data, listed, null);
                } else if (field.equals("courseID") && listed.has("videos")) {
                    for (JsonElement v : listed.getAsJsonArray("videos")) {
                        if (StubData.text(v.getAsJsonObject(), "courseId").equalsIgnoreCase(value)) {
                            course = shape(data, listed, v.getAsJsonObject());
                        }
                    }
                }
                if (course != null) {
                    kept.add(course.get("courseID").getAsString(), course);
                    return course;
                }
            }
        }
        return null;
    }

    /** the records of the homes' lists that name a course */
    private static java.util.List<JsonObject> listed(StubData data) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonObject v5 = HomeV522Routes.v5(data);
        JsonObject v522 = HomeV522Routes.v522(data);
        java.util.List<JsonArray> lists = new java.util.ArrayList<>(java.util.Arrays.asList(v5.getAsJsonArray("lessons"),
                v522.getAsJsonArray("lessons"), bod(data).getAsJsonArray("courses"), v5.getAsJsonArray("openCourses"),
                v522.getAsJsonArray("studyCourses")));
        for (java.util.Map.Entry<String, JsonElement> e : v522.getAsJsonObject("timetable").entrySet()) {
            lists.add(e.getValue().getAsJsonArray());
        }
        for (JsonArray list : lists) {
            for (JsonElement e : list == null ? new JsonArray() : list) {
                out.add(e.getAsJsonObject());
            }
        }
        // a lesson of the V5 week table (the key is its class): on its weekday of this week, from its first period's start to
        // its last one's end
        for (java.util.Map.Entry<String, JsonElement> e : v5.getAsJsonObject("weekTable").entrySet()) {
            for (JsonElement l : e.getValue().getAsJsonArray()) {
                JsonObject lesson = l.getAsJsonObject().deepCopy();
                for (java.util.Map.Entry<String, JsonElement> scheme : v5.getAsJsonObject("subjectTimes").entrySet()) {
                    periodTimes(lesson, scheme.getValue().getAsJsonArray());
                }
                lesson.addProperty("dayOffset", lesson.get("weekDay").getAsInt() - LocalDate.now().getDayOfWeek().getValue());
                lesson.addProperty("classId", e.getKey());
                out.add(lesson);
            }
        }
        return out;
    }

    /** a week-table lesson's startTime and endTime (where it has none yet): from a scheme's periods, the start of the first
     *  period of its classHourId ("3,4") and the end of the last one */
    private static void periodTimes(JsonObject lesson, JsonArray periods) {
        String[] hours = StubData.text(lesson, "classHourId").split(",");
        for (JsonElement h : periods) {
            if (StubData.text(h.getAsJsonObject(), "classHourNO").equals(hours[0]) && !lesson.has("startTime")) {
                lesson.add("startTime", h.getAsJsonObject().get("startTime"));
            }
            if (StubData.text(h.getAsJsonObject(), "classHourNO").equals(hours[hours.length - 1]) && !lesson.has("endTime")) {
                lesson.add("endTime", h.getAsJsonObject().get("endTime"));
            }
        }
    }

    /** a field of the players' shape as a list record names it */
    private static String playerField(JsonObject listed, String field) {
        String[] names = field.equals("courseNo") ? new String[]{"courseNo"} : new String[]{"courseID", "courseId", "scheduleId"};
        for (String name : names) {
            if (!StubData.text(listed, name).isEmpty()) {
                return StubData.text(listed, name);
            }
        }
        return "";
    }

    /** the first of the fields the record has, or "" */
    private static String first(JsonObject listed, String... names) {
        for (String name : names) {
            if (!StubData.text(listed, name).isEmpty()) {
                return StubData.text(listed, name);
            }
        }
        return "";
    }

    /** a list record (or one episode of a series) in the players' shape: the fields courseView and the beans read */
    private static JsonObject shape(StubData data, JsonObject listed, JsonObject episode) {
        String id = episode != null ? StubData.text(episode, "courseId") : playerField(listed, "courseID");
        String start = first(listed, "startTime");
        String end = first(listed, "endTime");
        if (listed.has("dayOffset") && start.length() <= 5) {
            // a lesson of the day: its times on that day
            String day = LocalDate.now().plusDays(listed.get("dayOffset").getAsInt()).toString();
            start = day + " " + start + ":00";
            end = end.isEmpty() ? "" : day + " " + end + ":00";
        }
        if (episode != null) {
            start = StubData.text(episode, "dateTime");
            end = "";
        }
        String teacherId = first(listed, "teacherID", "teacherId");
        JsonObject teacher = teacher(data, teacherId);
        String classId = first(listed, "classId");
        JsonObject c = new JsonObject();
        c.addProperty("courseID", id);
        c.addProperty("courseNo", first(listed, "courseNo").isEmpty() ? id : first(listed, "courseNo"));
        c.addProperty("courseName", first(listed, "courseName", "scheduleName"));
        c.addProperty("teacherID", teacherId);
        c.addProperty("teacherName", first(listed, "teacherName"));
        if (!first(listed, "teacherHead").isEmpty()) {
            c.addProperty("teacherHead", first(listed, "teacherHead"));
        }
        c.addProperty("classId", classId);
        c.addProperty("termId", first(listed, "termId"));
        c.addProperty("classroomID", first(listed, "roomID", "classroomId", "roomName", "classRoomName"));
        c.addProperty("classroomName", first(listed, "roomName", "classroomName", "classRoomName"));
        c.addProperty("subjectId", first(listed, "subjectId").isEmpty() && teacher != null
                ? StubData.text(teacher, "teacherSubjectId") : first(listed, "subjectId"));
        c.addProperty("subjectName", first(listed, "courseSubject", "subjectName", "subject"));
        c.addProperty("gradeId", teacher == null ? "" : StubData.text(teacher, "teacherGradeId"));
        c.addProperty("gradeName", teacher == null ? "" : StubData.text(teacher, "teacherGradeName"));
        c.addProperty("collegeId", first(listed, "collegeId"));
        c.addProperty("collegeName", first(listed, "collegeName"));
        c.addProperty("startTime", start);
        c.addProperty("endTime", end);
        c.addProperty("seeNum", StubData.parseInt(first(listed, "seeNum"), 0));
        c.addProperty("favNum", StubData.parseInt(first(listed, "favNum"), 0));
        c.addProperty("thumbNum", StubData.parseInt(first(listed, "thumbNum"), 0));
        c.addProperty("courseType", StubData.parseInt(first(listed, "courseType"), 0));
        c.addProperty("typeFlag", StubData.parseInt(first(listed, "typeFlag", "courseType"), 0));
        // the list's live state; neither switched off (live 1) nor directed off (isLiveDir 1)
        c.addProperty("liveStatus", StubData.parseInt(first(listed, "liveStatus"), 0));
        c.addProperty("live", 0);
        c.addProperty("isLiveDir", 0);
        // who may watch without applying: those the record names, else the students of the course's class
        JsonArray viewers = new JsonArray();
        if (listed.has("viewers")) {
            viewers.addAll(listed.getAsJsonArray("viewers"));
        } else {
            for (JsonElement u : data.array("users")) {
                if (!classId.isEmpty() && classId.equals(StubData.text(u.getAsJsonObject(), "ClassID"))) {
                    viewers.add(u.getAsJsonObject().get("UserID"));
                }
            }
        }
        c.add("viewers", viewers);
        JsonArray videos = new JsonArray();
        if (listed.has("videos")) {
            videos.addAll(listed.getAsJsonArray("videos"));
        } else {
            JsonObject video = new JsonObject();
            video.addProperty("courseId", id);
            video.addProperty("dateTime", start);
            videos.add(video);
        }
        c.add("videos", videos);
        c.add("liveUrls", new JsonArray());
        return c;
    }

    private static JsonObject bod(StubData data) {
        return HomeV522Routes.v5(data).getAsJsonObject("bod");
    }

    /** the catalogue's courses of a kind (null: all), of a class when one is given */
    private static JsonArray courses(StubData data, String kind, String classId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : bod(data).getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if ((kind == null || course.getAsJsonArray("kinds").contains(new JsonPrimitive(kind)))
                    && (classId == null || course.get("classId").getAsString().equals(classId))) {
                out.add(course);
            }
        }
        return out;
    }

    /** a course of the catalogue, or one of the players' courses in the catalogue's form */
    private static JsonObject anyCourse(StubData data, String id) {
        for (JsonElement e : courses(data, null, null)) {
            if (e.getAsJsonObject().get("courseID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject p = PlayerRoutes.course(data, "courseID", id);
        if (p == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        for (String[] k : new String[][]{{"courseID", "courseID"}, {"courseName", "courseName"}, {"teacherID", "teacherID"},
                {"teacherName", "teacherName"}, {"teacherHead", "teacherHead"}, {"roomName", "classroomName"},
                {"classRoomName", "classroomName"}, {"subject", "subjectName"}, {"startTime", "startTime"},
                {"endTime", "endTime"}, {"seeNum", "seeNum"}, {"favNum", "favNum"}}) {
            out.add(k[0], p.get(k[1]));
        }
        out.addProperty("courseState", 2);
        out.addProperty("typeFlag", 1);
        out.addProperty("courseType", 1);
        return out;
    }

    /** whether the user follows the teacher (the follows kept here) */
    static boolean follows(StubData data, String userId, String teacherId) {
        synchronized (data.root()) {
            return userIds(data, "follows", userId).contains(teacherId);
        }
    }

    private static java.util.List<String> userIds(StubData data, String section, String userId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        JsonElement ids = bod(data).getAsJsonObject(section).get(userId);
        for (JsonElement e : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonObject teacher(StubData data, String teacherId) {
        for (JsonElement e : bod(data).getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("teacherID").getAsString().equals(teacherId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int followers(StubData data, String teacherId) {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> e : bod(data).getAsJsonObject("follows").entrySet()) {
            n += e.getValue().getAsJsonArray().contains(new JsonPrimitive(teacherId)) ? 1 : 0;
        }
        return n;
    }

    /** the first of up to three recommended courses as the banner, in the banner's field names */
    private static JsonArray banners(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < 1; i++) {
            JsonObject c = list.get(i).getAsJsonObject();
            JsonObject b = c.deepCopy();
            b.add("courseId", c.get("courseID"));
            b.add("teacherID", c.get("teacherID"));
            out.add(b);
        }
        return out;
    }

    private static StubResponse pageOf(JsonArray all, StubRequest request) {
        return HomeV522Routes.result(0, "", pageOf(all, request.param("currentPage"), request.param("pageSize")));
    }

    /** {"list": the page (currentPage from 1), "total"} */
    private static JsonObject pageOf(JsonArray all, String currentPage, String pageSize) {
        return StubData.page(all, currentPage, pageSize, 10);
    }
}
