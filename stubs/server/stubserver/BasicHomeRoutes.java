/* Stand-in server for tests (not part of the app): the calls of the basic home (MainActivity2) and its
 * pages — today's timeline (api/onlineClass/getTodaySchedule, per user), the recommended on-demand
 * courses (api/onlineClass/getRecommendList, paged by index/pageSize), the watch history of the Mine
 * page (api/onlineClass/mine/getBrowseHistory, per user, paged over days) and the on-demand search
 * (api/onlineClass/searchBodList over the course catalogue), the class's week timetable
 * (UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx, method getschedulebyuserforktmobileweek, fields in
 * Base64 as the app's beans read them) — answered as the app's
 * Result {"code","message","data"} from the "home" section of stubs/server/data-basic.json.
 * loadPart() reads that file (its "{base}" resolved) for this module and NoteRoutes. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BasicHomeRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject home = loadPart(data).getAsJsonObject("home");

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
            int size = Math.max(1, parseInt(request.param("pageSize"), 30));
            JsonArray all = new JsonArray();
            String grade = request.param("gradeid");
            for (JsonElement e : rec.getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("gradeID") || c.get("gradeID").getAsString().equalsIgnoreCase(grade)) {
                    all.add(c);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
                page.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("banners", index == 1 ? rec.getAsJsonArray("banners") : new JsonArray());
            out.add("list", page);
            return StubResponse.json(result(0, "", out));
        });

        router.get("api/onlineClass/mine/getBrowseHistory", request -> browseHistory(home, data, request));

        // the week timetable of the user's class; params are Base64 texts "user|userType|week" (week 0: this week)
        router.get("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx", request -> {
            JsonObject out = new JsonObject();
            String[] p = request.param("params").split("\\|");
            JsonObject user = data.userByToken(request.param("token"));
            if (!"getschedulebyuserforktmobileweek".equalsIgnoreCase(request.param("method")) || p.length < 3
                    || user == null || !user.get("UserID").getAsString().equalsIgnoreCase(unbase64(p[0]))) {
                out.addProperty("error", 1);
                return StubResponse.json(out);
            }
            JsonObject all = home.getAsJsonObject("weekSchedule");
            String classID = user.has("ClassID") ? user.get("ClassID").getAsString() : "";
            if (!all.has(classID)) {
                out.addProperty("error", 0);
                return StubResponse.json(out);
            }
            JsonObject table = all.getAsJsonObject(classID);
            int week = parseInt(unbase64(p[2]), 0);
            int count = table.get("weekCount").getAsInt();
            week = week <= 0 ? table.get("currentWeek").getAsInt() : Math.min(week, count);
            int morning = table.get("morningHours").getAsInt();
            int afternoon = table.get("afternoonHours").getAsInt();
            java.time.LocalDate start = java.time.LocalDate.parse(table.get("termStart").getAsString()).plusWeeks(week - 1);
            out.addProperty("error", 0);
            out.addProperty("WeekNO", base64(String.valueOf(week)));
            out.addProperty("WeekCount", base64(String.valueOf(count)));
            out.addProperty("ClassHourCount", base64(String.valueOf(morning + afternoon)));
            out.addProperty("MorningClassHourCount", base64(String.valueOf(morning)));
            out.addProperty("AfternoonClassHourCount", base64(String.valueOf(afternoon)));
            out.addProperty("StartClassDate", base64(start.toString()));
            out.addProperty("NowClassDate", base64(table.get("today").getAsString()));
            JsonArray lessons = new JsonArray();
            int n = 0;
            for (JsonElement e : table.getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                int weekDay = l.get("WeekDay").getAsInt();
                // WeekDay 2..7 are Monday..Saturday of this week, 1 is its Sunday
                java.time.LocalDate day = start.plusDays(weekDay == 1 ? 6 : weekDay - 2);
                JsonObject c = new JsonObject();
                c.addProperty("ScheduleID", base64(classID + "-" + week + "-" + (++n)));
                c.addProperty("CourseNO", base64(classID + "-" + n));
                for (String key : new String[]{"CourseName", "SubjectName", "TeacherName", "ClassRoomName"}) {
                    c.addProperty(key, base64(l.get(key).getAsString()));
                }
                c.addProperty("ClassRoomID", base64(l.get("ClassRoomName").getAsString()));
                c.addProperty("WeekDay", base64(String.valueOf(weekDay)));
                c.addProperty("ClassHourNO", base64(l.get("ClassHourNO").getAsString()));
                c.addProperty("StartDate", base64(day.toString()));
                c.addProperty("EndDate", base64(day.toString()));
                c.addProperty("ScheduleType", base64("1"));
                c.addProperty("ClassName", base64(user.has("GroupName") ? user.get("GroupName").getAsString() : ""));
                c.addProperty("ClassRoomType", base64("1"));
                c.addProperty("CourseClassID", base64(classID));
                lessons.add(c);
            }
            out.add("data", lessons);
            return StubResponse.json(out);
        });

        // search of the on-demand catalogue: course name, teacher or subject contains the keywords
        router.get("api/onlineClass/searchBodList", request -> {
            String key = request.param("keywords").trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("courses")) {
                JsonObject c = e.getAsJsonObject();
                String text = c.get("courseName").getAsString() + c.get("teacherName").getAsString()
                        + c.get("subject").getAsString();
                if (key.isEmpty() || text.contains(key)) {
                    found.add(c);
                }
            }
            return StubResponse.json(result(0, "", page(found, request)));
        });
    }

    /** the user's watched courses, day by day, paged by index/pageSize over the days */
    private static StubResponse browseHistory(JsonObject home, StubData data, StubRequest request) {
        if (data.user(request.param("userid")) == null) {
            return StubResponse.json(result(1, "用户不存在", null));
        }
        JsonObject all = home.getAsJsonObject("browseHistory");
        String user = request.param("userid").toLowerCase();
        JsonArray days = all.has(user) ? all.getAsJsonArray(user) : new JsonArray();
        int index = Math.max(1, parseInt(request.param("index"), 1));
        int size = Math.max(1, parseInt(request.param("pageSize"), 30));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < days.size() && i < index * size; i++) {
            page.add(days.get(i));
        }
        return StubResponse.json(result(0, "", page));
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
        int index = Math.max(1, parseInt(request.param("index"), 1));
        int size = Math.max(1, parseInt(request.param("pageSize"), 30));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** stubs/server/data-basic.json, "{base}" resolved */
    static JsonObject loadPart(StubData data) {
        for (String name : new String[]{"stubs/server/data-basic.json", "../stubs/server/data-basic.json"}) {
            File f = new File(name);
            if (f.isFile()) {
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return JsonParser.parseString(data.resolve(text)).getAsJsonObject();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("stubserver data-basic.json not found");
    }

    static JsonObject result(int code, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", payload);
        return out;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
