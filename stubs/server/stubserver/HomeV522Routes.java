/* Stand-in server for tests (not part of the app): the calls of the V522 home (MainActivityV522) and its
 * Today page — the week and term (api/common/weeks, api/v5.2.1/pc/common/term), the CDN lock
 * (cdn_usabletime), the LAN address probe (getlocalip answers this server's own host), a parent's
 * student (api/getStudentIdByParentId), the lesson count per day (getCourseNumByDay) and the day's
 * timeline (timeLineSchedule), the own-schedule add/delete, and the Study page's grades and subjects
 * of the school (getAllSubjectType) and open-course list
 * (getOpenCourseList: name filtered by keywords, paged by currentPage/pageSize). Answers {"code","message","data"} (code 0
 * is success), read from data-v5.json; a lesson's date is the server's today plus its dayOffset. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public class HomeV522Routes implements RouteModule {

    /** the data file of the V5 / V522 homes, kept in the shared data tree under "v5" */
    static JsonObject v5(StubData data) {
        synchronized (data.root()) {
            if (!data.root().has("v5")) {
                JsonObject loaded = new JsonObject();
                for (String p : new String[]{"stubs/server/data-v5.json", "../stubs/server/data-v5.json"}) {
                    File f = new File(p);
                    if (f.isFile()) {
                        try {
                            loaded = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()),
                                    StandardCharsets.UTF_8)).getAsJsonObject();
                        } catch (Exception e) {
                            throw new IllegalStateException("data-v5.json: " + e, e);
                        }
                        break;
                    }
                }
                data.root().add("v5", data.resolve(loaded));
            }
            return data.root().getAsJsonObject("v5");
        }
    }

    @Override
    public void register(Router router, final StubData data) {
        // week and term name (DataObserver envelope {code,msg,data})
        router.get("api/common/weeks", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "");
            out.add("data", v5(data).get("weeks"));
            return StubResponse.json(out);
        });
        router.get("api/v5.2.1/pc/common/term", request -> {
            JsonElement term = v5(data).getAsJsonObject("terms").get(request.param("schoolId"));
            return term == null ? result(1, "无学期信息", null) : result(0, "", term);
        });
        router.get("api/v5.2.2/onlineClass/cdn_usabletime", request -> cdn(data, request));
        // the LAN probe: the address this server is reached at, the port left to the caller (empty message)
        router.get("api/v5.2.2/onlineClass/getlocalip", request -> {
            String host = request.baseUrl.replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
            return result(0, "", new com.google.gson.JsonPrimitive(host));
        });
        router.get("api/getStudentIdByParentId", request -> {
            JsonElement child = v5(data).getAsJsonObject("parents").get(request.param("userId"));
            return child == null ? result(1, "未绑定学生", null) : result(0, "", child);
        });

        router.get("api/v5.2.2/onlineClass/getCourseNumByDay", request -> {
            LocalDate first;
            try {
                first = LocalDate.parse(request.param("currentDay"));
            } catch (DateTimeParseException e) {
                return result(1, "日期格式错误", null);
            }
            int days = parseInt(request.param("days"), 14);
            JsonArray out = new JsonArray();
            for (int i = 0; i < days; i++) {
                String day = first.plusDays(i).toString();
                JsonObject d = new JsonObject();
                d.addProperty("day", day);
                d.addProperty("courseNum", lessons(data, request.param("userId"), day).size());
                out.add(d);
            }
            return result(0, "", out);
        });
        router.get("api/v5.2.2/onlineClass/timeLineSchedule", request ->
                result(0, "", lessons(data, request.param("userId"), request.param("nowDate"))));

        router.get("api/v5.2.2/onlineClass/getAllSubjectType", request -> {
            JsonElement types = v5(data).getAsJsonObject("subjectTypes").get(request.param("schoolId"));
            return types == null ? result(1, "无学科信息", null) : result(0, "", types);
        });
        router.get("api/v5.2.2/onlineClass/getOpenCourseList", request -> {
            JsonArray all = v5(data).getAsJsonArray("openCourses");
            JsonArray hits = new JsonArray();
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("courseName").getAsString().contains(request.param("keywords"))) {
                    hits.add(e);
                }
            }
            int page = Math.max(1, parseInt(request.param("currentPage"), 1));
            int size = Math.max(1, parseInt(request.param("pageSize"), 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) {
                list.add(hits.get(i));
            }
            JsonObject pageOut = new JsonObject();
            pageOut.add("list", list);
            pageOut.addProperty("total", hits.size());
            return result(0, "", pageOut);
        });

        // own schedule: added entries are kept in memory as lessons of the day they name
        router.post("api/v5.2.2/onlineClass/addSchedule", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            JsonObject lesson = new JsonObject();
            synchronized (data.root()) {
                JsonArray all = v5(data).getAsJsonArray("lessons");
                String id = "OWN-" + (all.size() + 1);
                for (String k : body.keySet()) {
                    lesson.add(k, body.get(k));
                }
                lesson.addProperty("courseID", id);
                lesson.addProperty("acourseTag", 1);
                all.add(lesson);
            }
            return result(0, "", new com.google.gson.JsonPrimitive(true));
        });
        router.get("api/v5.2.2/onlineClass/deleteSchedule", request -> {
            synchronized (data.root()) {
                JsonArray all = v5(data).getAsJsonArray("lessons");
                for (int i = 0; i < all.size(); i++) {
                    JsonObject l = all.get(i).getAsJsonObject();
                    if (l.get("courseID").getAsString().equals(request.param("id"))) {
                        all.remove(i);
                        return result(0, "", new com.google.gson.JsonPrimitive(true));
                    }
                }
            }
            return result(1, "计划不存在", new com.google.gson.JsonPrimitive(false));
        });
    }

    static StubResponse cdn(StubData data, StubRequest request) {
        JsonElement cdn = v5(data).getAsJsonObject("cdn").get(request.param("schoolId"));
        return cdn == null ? result(1, "无CDN设置", null) : result(0, "", cdn);
    }

    /** the user's lessons on a day ("yyyy-MM-dd"), each with its start and end on that day */
    static JsonArray lessons(StubData data, String userId, String day) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        synchronized (data.root()) {
            for (JsonElement e : v5(data).getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (!l.has("userId") || !l.get("userId").getAsString().equals(userId)) {
                    continue;
                }
                String date = l.has("dayOffset") ? today.plusDays(l.get("dayOffset").getAsInt()).toString()
                        : (l.has("day") ? l.get("day").getAsString() : "");
                if (date.equals(day)) {
                    out.add(l.deepCopy());
                }
            }
        }
        return out;
    }

    static StubResponse result(int code, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", payload);
        return StubResponse.json(out);
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }
}
