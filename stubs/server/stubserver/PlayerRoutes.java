/* Stand-in server for tests (not part of the app): the on-demand players' calls (com.zenreren.wlzd.bodplay) —
 * the V5.2.2 course info and course detail, the view permission (judgeViewPermission) with the
 * permission requests a student sends (withdraw = apply) and the student info the request needs, and the
 * browse history (one record per visit: its scanid, day and user), the basic player's lesson recordings
 * (Resource.ashx, with the VOD CDN settings) and the famous
 * teachers' course series. Answers are Result JSON {"code","message","data"} made from stubs/server/data-players.json
 * (section "players" of the server's data, shared with LiveRoutes); requests are kept in memory. */
package stubserver;

import static stubserver.CommonRoutes.baseData;
import static stubserver.StubData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PlayerRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject players = players(data);

        router.get("api/v5.2.2/onlineClass/getBodCourseInfo", request -> {
            JsonObject course = course(data, "courseID", request.param("courseId"));
            if (course == null) {
                return StubResponse.json(result(1, "课程不存在", null));
            }
            return StubResponse.json(result(0, "", courseView(data, course, request.param("userId"))));
        });

        // the V5 player's course info (course id under "courseid")
        router.get("api/v5.2.1/onlineClass/getBodCourseInfo", request -> {
            JsonObject course = course(data, "courseID", request.param("courseid"));
            if (course == null) {
                return StubResponse.json(result(1, "课程不存在", null));
            }
            return StubResponse.json(result(0, "", courseView(data, course, request.param("userId"))));
        });

        // the basic players' course info: a list holding the course (empty when there is none)
        router.get("api/onlineClass/getBodCourseInfo", request -> {
            JsonObject course = course(data, "courseID", request.param("courseid"));
            JsonArray list = new JsonArray();
            if (course != null) {
                list.add(courseView(data, course, ""));
            }
            return StubResponse.json(result(0, "", list));
        });

        // collect / un-collect a course: kept per user, the course's count follows
        router.post("api/v5.2.1/onlineClass/insertCollection", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            JsonObject course = course(data, "courseID", text(body, "courseId"));
            if (course == null || data.user(text(body, "userId")) == null) {
                return StubResponse.json(result(1, "课程或用户不存在", null));
            }
            boolean collect = body.has("isCollect") && body.get("isCollect").getAsBoolean();
            JsonArray collections = players.has("collections") ? players.getAsJsonArray("collections") : new JsonArray();
            players.add("collections", collections);
            JsonObject record = null;
            for (JsonElement e : collections) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "courseId").equals(text(body, "courseId")) && text(c, "userId").equals(text(body, "userId"))) {
                    record = c;
                }
            }
            if (collect == (record != null)) {
                return StubResponse.json(result(1, collect ? "已收藏" : "未收藏", null));
            }
            if (collect) {
                collections.add(body);
            } else {
                collections.remove(record);
            }
            course.addProperty("favNum", course.get("favNum").getAsInt() + (collect ? 1 : -1));
            return StubResponse.json(result(0, "", true));
        });

        // the V5.2.2 course page's collect: the same keeping under the V5.2.2 names (like, studentId)
        router.post("api/v5.2.2/onlineClass/insertCollection", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            JsonObject v521 = new JsonObject();
            v521.addProperty("courseId", text(body, "courseId"));
            v521.addProperty("courseName", text(body, "courseName"));
            v521.addProperty("userId", text(body, "studentId"));
            v521.addProperty("isCollect", body.has("like") && body.get("like").getAsBoolean());
            v521.addProperty("courseType", text(body, "courseType"));
            return router.find("POST", "api/v5.2.1/onlineClass/insertCollection").handle(new StubRequest("POST",
                    "api/v5.2.1/onlineClass/insertCollection", "", request.headers, v521.toString(), request.baseUrl));
        });

        // thumb up / take back (V5 and V5.2.2): kept per user, the course's count follows; a series by its number
        for (String v : new String[]{"api/v5.2.1/", "api/v5.2.2/"}) {
            router.post(v + "onlineClass/insertThumbUp", request -> {
                JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
                JsonObject course = text(body, "courseId").isEmpty() ? course(data, "courseNo", text(body, "courseNo"))
                        : course(data, "courseID", text(body, "courseId"));
                if (course == null || data.user(text(body, "userId")) == null) {
                    return StubResponse.json(result(1, "课程或用户不存在", null));
                }
                boolean thumb = body.has("isThumb") && body.get("isThumb").getAsBoolean();
                synchronized (data.root()) {
                    JsonArray thumbs = players.has("thumbs") ? players.getAsJsonArray("thumbs") : new JsonArray();
                    players.add("thumbs", thumbs);
                    JsonObject record = null;
                    for (JsonElement e : thumbs) {
                        JsonObject t = e.getAsJsonObject();
                        if (text(t, "courseId").equals(text(course, "courseID")) && text(t, "userId").equals(text(body, "userId"))) {
                            record = t;
                        }
                    }
                    if (thumb == (record != null)) {
                        return StubResponse.json(result(1, thumb ? "已点赞" : "未点赞", false));
                    }
                    if (thumb) {
                        JsonObject t = new JsonObject();
                        t.addProperty("courseId", text(course, "courseID"));
                        t.addProperty("userId", text(body, "userId"));
                        thumbs.add(t);
                    } else {
                        thumbs.remove(record);
                    }
                    course.addProperty("thumbNum", (course.has("thumbNum") ? course.get("thumbNum").getAsInt() : 0) + (thumb ? 1 : -1));
                }
                return StubResponse.json(result(0, "", true));
            });
        }

        router.get("api/v5.2.2/pc/getCourseDetail", request -> {
            JsonObject course = course(data, "courseNo", request.param("courseNo"));
            if (course == null || !course.get("teacherID").getAsString().equalsIgnoreCase(request.param("teacherId"))) {
                return StubResponse.json(result(1, "课程不存在", null));
            }
            JsonObject out = new JsonObject();
            out.addProperty("courseName", course.get("courseName").getAsString());
            out.addProperty("latestTime", course.get("startTime").getAsString());
            out.addProperty("teacherName", course.get("teacherName").getAsString());
            out.addProperty("collegeId", course.get("collegeId").getAsString());
            out.addProperty("collegeName", course.get("collegeName").getAsString());
            out.addProperty("isCollect", "0");
            out.addProperty("collectNums", course.get("favNum").getAsInt());
            out.addProperty("isRecommend", "0");
            out.addProperty("recommendNums", 0);
            JsonArray videos = new JsonArray();
            boolean first = true;
            for (JsonElement v : course.getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject().deepCopy();
                video.addProperty("selected", first);
                first = false;
                videos.add(video);
            }
            out.add("videoList", videos);
            return StubResponse.json(result(0, "", out));
        });

        router.get("api/v5.2.2/pc/common/judgeViewPermission", request -> {
            JsonObject course = course(data, "courseNo", request.param("courseNo"));
            if (course == null) {
                return StubResponse.json(result(1, "课程不存在", null));
            }
            String userId = request.param("userId");
            JsonObject apply = latestApply(players, course.get("courseNo").getAsString(), userId);
            boolean power = contains(course.getAsJsonArray("viewers"), userId)
                    || (apply != null && apply.get("examStatus").getAsInt() == 0);
            JsonObject out = new JsonObject();
            out.addProperty("hasPower", power);
            if (apply != null) {
                JsonObject my = new JsonObject();
                my.addProperty("applyId", apply.get("applyId").getAsString());
                my.addProperty("applyReason", apply.get("applyReason").getAsString());
                my.addProperty("examStatus", apply.get("examStatus").getAsInt());
                out.add("myApply", my);
            } else {
                out.add("myApply", null);
            }
            return StubResponse.json(result(0, "", out));
        });

        router.get("api/v5.2.2/onlineClass/getStuInfo", request -> {
            JsonObject students = players.getAsJsonObject("students");
            JsonElement stu = students.get(request.param("userId"));
            return StubResponse.json(stu == null ? result(1, "学生不存在", null) : result(0, "", stu));
        });

        // a view-permission request ("withdraw" in the app's API): waits for the teacher (examStatus 2)
        router.post("api/v5.2.2/pc/mine/applyList/withdraw", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            String reason = text(body, "applyContent");
            if (reason.isEmpty() || course(data, "courseNo", text(body, "courseNo")) == null) {
                return StubResponse.json(result(1, "申请信息不完整", false));
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("applyId", UUID.randomUUID().toString().replace("-", ""));
            apply.addProperty("courseNo", text(body, "courseNo"));
            apply.addProperty("applicantId", text(body, "applicantId"));
            apply.addProperty("applicantName", text(body, "applicantName"));
            apply.addProperty("applyReason", reason);
            apply.addProperty("examStatus", 2);
            players.getAsJsonArray("applies").add(apply);
            return StubResponse.json(result(0, "", true));
        });

        for (String v : new String[]{"api/", "api/v5.2.1/", "api/v5.2.2/"}) {
            router.post(v + "onlineClass/addBrowseHistory", request -> addBrowseHistory(data, players, request));
        }

        // the basic player's lesson recordings and uploaded materials (BaseData {code, msg, data})
        router.get("IClassroom/WebAPI/Resource.ashx", request -> {
            String[] p = request.param("params").split("\\|", -1);
            if ("GetBODCourseRes".equalsIgnoreCase(request.param("method")) && p.length >= 3) {
                return StubResponse.json(baseData(0, "", bodLesson(data, players, p[0], p[1], p[2])));
            }
            if ("GetCourseUploadRes".equalsIgnoreCase(request.param("method"))) {
                JsonObject all = players.has("bodMaterials") ? players.getAsJsonObject("bodMaterials") : new JsonObject();
                return StubResponse.json(baseData(0, "", all.has(p[0]) ? all.get(p[0]) : new JsonArray()));
            }
            return StubResponse.json(baseData(1, "参数错误", null));
        });

        // a famous teacher's course series with its episodes, one route per series of the data
        if (players.has("famousCourses")) {
            for (JsonElement e : players.getAsJsonArray("famousCourses")) {
                final JsonObject series = e.getAsJsonObject();
                router.get("api/university/famousTeacherCourse/" + text(series, "openCourseID"),
                        request -> StubResponse.json(result(0, "", series)));
            }
        }
    }

    /**
     * The recording of the lesson held in the classroom on the day of startTime ("yyyy-MM-dd ..."),
     * with the school's VOD CDN settings (Base64; the key reversed, the CDN host is this server), or
     * null when there is none.
     */
    private static JsonObject bodLesson(StubData data, JsonObject players, String startTime, String classroomID,
                                        String schoolID) {
        String day = startTime.length() >= 10 ? startTime.substring(0, 10) : startTime;
        for (JsonElement e : players.has("bodLessons") ? players.getAsJsonArray("bodLessons") : new JsonArray()) {
            JsonObject lesson = e.getAsJsonObject();
            if (text(lesson, "classroomID").equalsIgnoreCase(classroomID) && text(lesson, "date").equals(day)
                    && text(lesson, "schoolID").equalsIgnoreCase(schoolID)) {
                JsonObject cdn = players.getAsJsonObject("vodCdn");
                JsonObject out = new JsonObject();
                out.addProperty("SchoolID", schoolID);
                out.addProperty("SchoolName", text(lesson, "schoolName"));
                out.addProperty("DomainName", base64(java.net.URI.create(data.baseUrl()).getRawAuthority()));
                out.addProperty("AuthKey", base64(new StringBuilder(text(cdn, "key")).reverse().toString()));
                out.addProperty("ValidTime", base64(text(cdn, "validSeconds")));
                out.addProperty("VodServer", data.baseUrl());
                out.add("ResInfo", lesson.get("resources"));
                return out;
            }
        }
        return null;
    }

    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static StubResponse addBrowseHistory(StubData data, JsonObject players, StubRequest request) {
        synchronized (players) {
            JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            String scanid = text(body, "scanid");
            if (scanid.isEmpty()) {
                scanid = UUID.randomUUID().toString().replace("-", "");
            }
            JsonArray history = players.has("history") ? players.getAsJsonArray("history") : new JsonArray();
            players.add("history", history);
            // one record per visit (scanid): a later report of the visit adds its time to the record
            JsonObject kept = null;
            for (JsonElement e : history) {
                kept = text(e.getAsJsonObject(), "scanid").equals(scanid) ? e.getAsJsonObject() : kept;
            }
            if (kept != null) {
                kept.addProperty("duration", StubData.parseInt(text(kept, "duration"), 0)
                        + StubData.parseInt(text(body, "duration"), 0));
                return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(scanid)));
            }
            body.addProperty("scanid", scanid);
            body.addProperty("day", java.time.LocalDate.now().toString());
            // the basic players name no user: the visit is the signed-in user's (the basic Mine data's session)
            JsonObject mine = data.root().getAsJsonObject("basicMine");
            if (!body.has("userid") && mine != null && mine.has("sessionUser")) {
                body.addProperty("userid", text(mine, "sessionUser"));
            }
            history.add(body);
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(scanid)));
        }
    }

    // ------------------------------------------------------------------ shared with LiveRoutes

    /** the "players" section of the server's data, read from data-players.json on first use */
    static JsonObject players(StubData data) {
        return data.section("players", "data-players.json");
    }


    /** the course whose field has the value: the players' own courses first, then those the parts' lists hand out */
    static JsonObject course(StubData data, String key, String value) {
        for (JsonElement e : players(data).getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has(key) && c.get(key).getAsString().equalsIgnoreCase(value)) {
                return c;
            }
        }
        for (java.util.function.BiFunction<String, String, JsonObject> source : data.courseSources()) {
            JsonObject c = source.apply(key, value);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** the course as the app's course-info beans read it (the data's own lists left out) */
    static JsonObject courseView(StubData data, JsonObject course, String userId) {
        JsonObject out = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : course.entrySet()) {
            if (!e.getKey().equals("viewers") && !e.getKey().equals("videos") && !e.getKey().equals("liveUrls")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        out.addProperty("scanNum", course.get("seeNum").getAsInt());
        // the user's own collect and thumb of the course, as the players keep them (a list's course may carry its own)
        int fav = kept(players(data), "collections", text(course, "courseID"), userId) ? 1 : 0;
        int thumb = kept(players(data), "thumbs", text(course, "courseID"), userId) ? 1 : 0;
        out.addProperty("isFav", fav);
        out.addProperty("fav", course.has("fav") ? course.get("fav").getAsInt() : fav);
        out.addProperty("isThumb", thumb);
        out.addProperty("thumb", thumb);
        out.addProperty("followStatus", course.has("followStatus") ? course.get("followStatus").getAsInt()
                : HomeV5Routes.follows(data, userId, text(course, "teacherID")) ? 1 : 0);
        JsonObject user = data.user(userId);
        out.addProperty("userType", user == null ? 0 : user.get("UserType").getAsInt());
        return out;
    }

    static JsonObject result(int code, String message, Object payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        if (payload instanceof Boolean) {
            out.addProperty("data", (Boolean) payload);
        } else {
            out.add("data", (JsonElement) payload);
        }
        return out;
    }

    private static JsonObject latestApply(JsonObject players, String courseNo, String userId) {
        JsonObject found = null;
        for (JsonElement e : players.getAsJsonArray("applies")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("courseNo").getAsString().equalsIgnoreCase(courseNo)
                    && a.get("applicantId").getAsString().equalsIgnoreCase(userId)) {
                found = a;
            }
        }
        return found;
    }

    /** whether the players' records of the kind (collections, thumbs) hold the user's record of the course */
    private static boolean kept(JsonObject players, String kind, String courseId, String userId) {
        synchronized (players) {
            for (JsonElement e : players.has(kind) ? players.getAsJsonArray(kind) : new JsonArray()) {
                if (text(e.getAsJsonObject(), "courseId").equals(courseId) && text(e.getAsJsonObject(), "userId").equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

}
