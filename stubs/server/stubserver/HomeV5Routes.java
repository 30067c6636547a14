/* Stand-in server for tests (not part of the app): the calls of the V5 home (MainActivityV5) and its
 * Today and timetable pages under api/v5.2.1 — the CDN lock, the LAN address probe, the day's timeline
 * of the user's class (timeLineSchedule), the timetable schemes, the on-demand search (searchBodList over
 * the courses' names, paged) — and the system locks
 * (api/common/getSysLockInfo: "1" unlocked, "0" locked). Answers {"code","message","data"}
 * (code 0 is success) from data-v5.json, shared with HomeV522Routes. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class HomeV5Routes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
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
            int page = Math.max(1, HomeV522Routes.parseInt(request.param("currentPage"), 1));
            int size = Math.max(1, HomeV522Routes.parseInt(request.param("pageSize"), 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) {
                list.add(hits.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("total", hits.size());
            return HomeV522Routes.result(0, "", out);
        });
        // lock state of a feature ("1" usable)
        router.get("api/common/getSysLockInfo", request -> {
            JsonElement state = HomeV522Routes.v5(data).getAsJsonObject("locks").get(request.param("lockId"));
            return state == null ? HomeV522Routes.result(1, "无此锁", null) : HomeV522Routes.result(0, "", state);
        });
    }
}
