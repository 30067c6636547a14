/* Stand-in server for tests (not part of the app): the live classes' calls (com.zenreren.tyjx.liveplay) —
 * the server time, the V5.2.2 live course info by schedule id and the live stream addresses of a
 * classroom by route and definition. Answers are Result JSON {"code","message","data"} made from the
 * "players" section of the server's data (stubs/server/data-players.json, read by PlayerRoutes). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class LiveRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject players = PlayerRoutes.players(data);
        // the V5 (5.2.1) and V5.2.2 forms of the same calls; the course id comes as "courseid" or "courseId"
        for (String v : new String[]{"api/v5.2.1/", "api/v5.2.2/"}) {
            register(router, data, players, v);
        }
    }

    private static void register(Router router, final StubData data, final JsonObject players, String v) {

        router.get(v + "onlineClass/getSystemTime", request ->
                StubResponse.json(PlayerRoutes.result(0, "", new JsonPrimitive(players.get("serverTime").getAsString()))));

        router.get(v + "onlineClass/getCourseInfoByID", request -> {
            JsonObject course = PlayerRoutes.course(players, "courseID", request.param("courseId"));
            if (course == null) {
                return StubResponse.json(PlayerRoutes.result(1, "课程不存在", null));
            }
            return StubResponse.json(PlayerRoutes.result(0, "",
                    PlayerRoutes.courseView(data, course, request.param("userId"))));
        });

        router.get(v + "pc/getLiveUrls", request -> {
            JsonObject course = PlayerRoutes.course(players, "classroomID", request.param("classroomId"));
            if (course == null) {
                return StubResponse.json(PlayerRoutes.result(1, "教室不存在", null));
            }
            JsonArray urls = new JsonArray();
            for (JsonElement e : course.getAsJsonArray("liveUrls")) {
                urls.add(e.getAsJsonObject().deepCopy());
            }
            return StubResponse.json(PlayerRoutes.result(0, "", urls));
        });
    }
}
