/* Stand-in server for tests (not part of the app): the calls of the V523 homes and their screens —
 * the live and recorded-course lists of teachers, head masters and admins (api/v5.2.1/pc/live/*,
 * api/v5.2.1/pc/courseRes/*), the filter groups, classrooms, live addresses and recorded lessons by
 * date (api/onlineClass/bureau/*, api/getLiveUrls). Answers {"code","message","data"} (code 0 is
 * success), lists as {"list","total"} pages, all read from data-v523.json and filtered by the
 * request's parameters. */
package stubserver;

import static stubserver.StubData.parseInt;
import static stubserver.StubData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


public class HomeV523Routes implements RouteModule {

    /** the data file of this module, kept in the shared data tree under "v523" */
    static JsonObject v523(StubData data) {
        return data.section("v523", "data-v523.json");
    }

    @Override
    public void register(Router router, final StubData data) {
        // the lessons these lists hand out, for the players' and live screens' course calls (PlayerRoutes.course)
        data.addCourseSource((field, value) -> course(data, field, value));

        router.get("api/onlineClass/bureau/getFiltersBySchool", request -> result(0, "", array(v523(data), "filters")));

        // teacher's live list: the teacher's own lessons, by liveStatus (0 all)
        router.get("api/v5.2.1/pc/live/teacher", request -> page(courses(data, request, false, "userId"), request));
        // admin / head-master live list: the school's lessons, by class, grade, subject and liveStatus
        router.get("api/v5.2.1/pc/live/admin", request -> page(courses(data, request, false, null), request));
        // recorded courses (lessons that ended, liveStatus 3)
        router.get("api/v5.2.1/pc/courseRes/teacher_mobile", request -> page(courses(data, request, true, "userId"), request));
        router.get("api/v5.2.1/pc/courseRes/admin_mobile", request -> page(courses(data, request, true, null), request));

        router.get("api/onlineClass/bureau/getClassRoomList", request -> {
            JsonObject rooms = v523(data).has("classRooms") ? v523(data).getAsJsonObject("classRooms") : new JsonObject();
            JsonElement list = rooms.get(request.param("userId"));
            return result(0, "", list == null ? new JsonArray() : list);
        });

        router.get("api/getLiveUrls", request -> {
            JsonObject urls = v523(data).has("liveUrls") ? v523(data).getAsJsonObject("liveUrls") : new JsonObject();
            JsonElement list = urls.get(request.param("classroomId"));
            if (list == null) {
                return result(1, "该教室暂无直播地址", null);
            }
            return result(0, "", list);
        });

        // recorded lessons of a class on one day (date) or in a time range (startTime..endTime)
        router.get("api/onlineClass/bureau/getBodListByDate", request -> {
            String classId = request.param("classId");
            String date = request.param("date");
            String start = request.param("startTime");
            String end = request.param("endTime");
            JsonArray out = new JsonArray();
            for (JsonElement e : array(v523(data), "bods")) {
                JsonObject b = e.getAsJsonObject();
                String day = text(b, "startTime").length() >= 10 ? text(b, "startTime").substring(0, 10) : "";
                if (!classId.isEmpty() && !classId.equals(text(b, "classId"))) {
                    continue;
                }
                if (!date.isEmpty() && !date.equals(day)) {
                    continue;
                }
                if (date.isEmpty() && !start.isEmpty() && day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0) {
                    continue;
                }
                if (date.isEmpty() && !end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0) {
                    continue;
                }
                out.add(b);
            }
            JsonObject page = paged(out, request);
            page.addProperty("currentPage", request.param("currentPage"));
            page.addProperty("pageSize", request.param("pageSize"));
            page.addProperty("total", String.valueOf(out.size()));
            return result(0, "", page);
        });

        // the days of a class that have recorded lessons, in a time range
        router.get("api/onlineClass/bureau/getDateBodList", request -> {
            String classId = request.param("classId");
            String start = request.param("startTime");
            String end = request.param("endTime");
            JsonArray out = new JsonArray();
            for (JsonElement e : array(v523(data), "bods")) {
                JsonObject b = e.getAsJsonObject();
                String day = text(b, "startTime").length() >= 10 ? text(b, "startTime").substring(0, 10) : "";
                if ((!classId.isEmpty() && !classId.equals(text(b, "classId")))
                        || (!start.isEmpty() && day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0)
                        || (!end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0)) {
                    continue;
                }
                // the day as the list shows it, "2026年12月10号"
                String label = day.length() < 10 ? day
                        : day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8, 10) + "号";
                boolean seen = false;
                for (JsonElement o : out) {
                    seen |= o.getAsJsonObject().get("time").getAsString().equals(label);
                }
                if (!seen) {
                    JsonObject d = new JsonObject();
                    d.addProperty("time", label);
                    d.addProperty("addr", text(b, "roomName"));
                    out.add(d);
                }
            }
            return result(0, "", paged(out, request));
        });
    }

    /**
     * The lesson of the lists (the live lists' courses, then the recorded lessons, bods) whose players' field
     * (courseID or courseNo: the course id, classroomID) has the value, in the players' shape, with its classroom's
     * live addresses; or null.
     */
    private static JsonObject course(StubData data, String field, String value) {
        String own = "classroomID".equals(field) ? "classroomId"
                : "courseID".equals(field) || "courseNo".equals(field) ? "courseId" : null;
        JsonArray lessons = new JsonArray();
        lessons.addAll(array(v523(data), "courses"));
        lessons.addAll(array(v523(data), "bods"));
        for (JsonElement e : own == null ? new JsonArray() : lessons) {
            JsonObject c = e.getAsJsonObject();
            if (!text(c, own).equalsIgnoreCase(value)) {
                continue;
            }
            JsonObject out = new JsonObject();
            // the course's name, then the recorded lesson's where it differs
            for (String[] k : new String[][]{{"courseID", "courseId"}, {"courseNo", "courseId"}, {"courseName", "courseName"},
                    {"teacherID", "teacherId", "teacherID"}, {"teacherName", "teacherName"}, {"classId", "classId"},
                    {"classroomID", "classroomId", "roomName"}, {"classroomName", "classroomName", "roomName"}, {"subjectId", "subjectId"},
                    {"subjectName", "subjectName"}, {"gradeId", "gradeId"}, {"gradeName", "gradeName"},
                    {"classHourNo", "classHourId", "classHourNo"}, {"classHourName", "classHourName"}, {"seeNum", "viewNums", "seeNum"},
                    {"favNum", "collectNums", "favNum"}, {"thumbNum", "recommendNums"}, {"liveStatus", "liveStatus"}}) {
                out.add(k[0], c.has(k[1]) || k.length < 3 ? c.get(k[1]) : c.get(k[2]));
            }
            // the lists' "yyyy-MM-dd HH:mm", the course info's "yyyy-MM-dd HH:mm:ss"
            out.addProperty("startTime", text(c, "startTime") + ":00");
            out.addProperty("endTime", text(c, "endTime") + ":00");
            JsonObject teacher = data.user(text(c, "teacherId"));
            if (teacher != null && !text(teacher, "PhotoPath").isEmpty()) {
                out.addProperty("teacherHead", data.resolve(text(teacher, "PhotoPath")));
            }
            // neither switched off (live 1) nor directed off (isLiveDir 1)
            out.addProperty("live", 0);
            out.addProperty("isLiveDir", 0);
            out.add("viewers", new JsonArray());
            JsonObject video = new JsonObject();
            video.addProperty("courseId", text(c, "courseId"));
            video.addProperty("dateTime", text(c, "startTime") + ":00");
            JsonArray videos = new JsonArray();
            videos.add(video);
            out.add("videos", videos);
            JsonObject urls = v523(data).has("liveUrls") ? v523(data).getAsJsonObject("liveUrls") : new JsonObject();
            out.add("liveUrls", urls.has(text(c, "classroomId")) ? urls.get(text(c, "classroomId")) : new JsonArray());
            return out;
        }
        return null;
    }

    /** the lessons matching the request; recorded = only ended ones; ownerParam names the teacher filter */
    private static JsonArray courses(StubData data, StubRequest request, boolean recorded, String ownerParam) {
        JsonArray out = new JsonArray();
        int status = parseInt(request.param("liveStatus"), 0);
        String classId = request.param("phyClassId").isEmpty() ? request.param("classId") : request.param("phyClassId");
        String keyword = request.param("keyword");
        for (JsonElement e : array(v523(data), "courses")) {
            JsonObject c = e.getAsJsonObject();
            int cs = c.get("liveStatus").getAsInt();
            if (recorded ? cs != 3 : (status != 0 && cs != status)) {
                continue;
            }
            if (ownerParam != null && !request.param(ownerParam).equalsIgnoreCase(text(c, "teacherId"))) {
                continue;
            }
            if (!request.param("schoolId").isEmpty() && c.has("schoolId")
                    && !request.param("schoolId").equalsIgnoreCase(text(c, "schoolId")) && ownerParam == null) {
                continue;
            }
            if (!classId.isEmpty() && !classId.equals(text(c, "classId"))) {
                continue;
            }
            if (!request.param("gradeId").isEmpty() && !request.param("gradeId").equals(text(c, "gradeId"))) {
                continue;
            }
            if (!request.param("subjectId").isEmpty() && !request.param("subjectId").equals(text(c, "subjectId"))) {
                continue;
            }
            if (!keyword.isEmpty() && !text(c, "courseName").contains(keyword) && !text(c, "teacherName").contains(keyword)) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    private static StubResponse page(JsonArray all, StubRequest request) {
        return result(0, "", paged(all, request));
    }

    private static JsonObject paged(JsonArray all, StubRequest request) {
        return StubData.page(all, request.param("currentPage"), request.param("pageSize"), 10);
    }

    private static StubResponse result(int code, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data);
        return StubResponse.json(out);
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

}
