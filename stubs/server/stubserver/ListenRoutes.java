/* Stand-in server for tests (not part of the app): the listen-class classroom's HTTP side. The
 * classroom's files (the teacher's shown materials and the shared download list) are fetched as
 * "http://<ClassIP>:<HttpPort>/<FtpPath>/<name>"; with the classroom pointed at this server and FtpPath
 * "listen", every file of data-listen.json ("files": name -> text) is served at "listen/<name>".
 * The classroom's votes (api/V5.2/univ/mediaTeachV7.0/...: a course's votes, one vote with its options
 * and counts, a student's vote) come from "votes" of the same file; the votes students cast are kept
 * in memory per server, one per student and vote, and only while the vote is open (voteState 1).
 * The basic classroom's homework tab (common StudentTaskFragment, on the basic home's base url) lists
 * the works of a course from "homework" (api/onlineClass/GetSubmitWork) and takes answers while the
 * course's homework is "open" (api/onlineClass/getIsAskQuestion).
 * Answers are {"code","message","data"} (code 0 success). */
package stubserver;

import static stubserver.BasicHomeRoutes.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenRoutes implements RouteModule {

    @Override
    public void register(Router router, StubData data) {
        JsonObject root = StubData.readPart("data-listen.json");
        JsonObject files = root.has("files") ? root.getAsJsonObject("files") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : files.entrySet()) {
            final String name = e.getKey();
            final String text = e.getValue().getAsString();
            router.get("listen/" + name, request -> new StubResponse(200, contentType(name), text));
        }

        final JsonArray votes = root.has("votes") ? root.getAsJsonArray("votes") : new JsonArray();
        // vote ID -> (user ID -> the option ID, or the text of a free vote)
        final Map<String, Map<String, String>> cast = new ConcurrentHashMap<>();
        String api = "api/V5.2/univ/mediaTeachV7.0/";

        router.get(api + "GetVoteInfo", request -> {
            JsonArray list = new JsonArray();
            JsonObject vote = find(votes, request.param("voteId"));
            if (vote != null) {
                list.add(describe(vote, cast, request.param("userId")));
            }
            return StubResponse.json(result(0, "", list));
        });

        router.get(api + "GetVoteInfoForClassAndUserID", request -> {
            String course = request.param("CourseID").isEmpty() ? request.param("CourseClassID") : request.param("CourseID");
            JsonArray list = new JsonArray();
            for (JsonElement e : votes) {
                JsonObject vote = e.getAsJsonObject();
                if (course.equals(vote.get("courseId").getAsString())) {
                    list.add(describe(vote, cast, request.param("UserID")));
                }
            }
            return StubResponse.json(result(0, "", list));
        });

        router.get(api + "GetStuVoteStateForID", request -> {
            Map<String, String> byUser = cast.get(request.param("VoteId"));
            boolean voted = byUser != null && byUser.containsKey(request.param("UserID"));
            return StubResponse.json(result(0, "", new JsonPrimitive(voted)));
        });

        router.post(api + "AddStuVoteInfo", request -> {
            JsonObject in = JsonParser.parseString(request.body).getAsJsonObject();
            String voteId = in.has("voteId") ? in.get("voteId").getAsString() : "";
            String userId = in.has("userId") ? in.get("userId").getAsString() : "";
            String answer = in.has("voteResult") ? in.get("voteResult").getAsString() : "";
            JsonObject vote = find(votes, voteId);
            if (vote == null || userId.isEmpty() || answer.isEmpty()) {
                return StubResponse.json(result(1, "参数错误", new JsonPrimitive(false)));
            }
            if (vote.get("voteState").getAsInt() != 1) {
                return StubResponse.json(result(2, "投票已结束", new JsonPrimitive(false)));
            }
            Map<String, String> byUser = cast.computeIfAbsent(voteId, k -> new ConcurrentHashMap<>());
            if (byUser.putIfAbsent(userId, answer) != null) {
                return StubResponse.json(result(3, "已投过票", new JsonPrimitive(false)));
            }
            return StubResponse.json(result(0, "", new JsonPrimitive(true)));
        });

        // the class's earlier quiz and timed-test records ("bodQuestions": course class ID -> list)
        final JsonObject bod = root.has("bodQuestions") ? root.getAsJsonObject("bodQuestions") : new JsonObject();
        router.get(api + "GetQuestionInfoForClassAndUserID", request -> {
            JsonElement list = bod.get(request.param("CourseClassID"));
            return StubResponse.json(result(0, "", list == null ? new JsonArray() : list));
        });

        final JsonArray homework = root.has("homework") ? root.getAsJsonArray("homework") : new JsonArray();
        router.get("api/onlineClass/GetSubmitWork", request -> {
            JsonObject course = homework(homework, request.param("courseid"));
            JsonArray out = new JsonArray();
            for (JsonElement e : course == null ? new JsonArray() : course.getAsJsonArray("works")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("courseID", course.get("courseId").getAsString());
                w.addProperty("submitStatus", 0);
                w.add("workFile", new JsonArray());
                out.add(w);
            }
            return StubResponse.json(result(0, "", out));
        });
        router.get("api/onlineClass/getIsAskQuestion", request -> {
            JsonObject course = homework(homework, request.param("courseid"));
            return StubResponse.json(result(0, "", new JsonPrimitive(course != null && course.get("open").getAsBoolean())));
        });

        router.get("api/v5.2.1/onlineClass/getSystemTime", request -> StubResponse.json(result(0, "",
                new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())))));
    }

    private static JsonObject homework(JsonArray homework, String courseId) {
        for (JsonElement e : homework) {
            if (e.getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray votes, String voteId) {
        for (JsonElement e : votes) {
            if (e.getAsJsonObject().get("voteId").getAsString().equals(voteId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** a vote as VoteInfoBean reads it, with the counts so far and what this user chose */
    private static JsonObject describe(JsonObject vote, Map<String, Map<String, String>> cast, String userId) {
        Map<String, String> byUser = cast.getOrDefault(vote.get("voteId").getAsString(), new ConcurrentHashMap<>());
        JsonObject out = new JsonObject();
        for (String k : new String[]{"voteId", "voteTitle", "voteState", "voteType", "startTime", "endTime"}) {
            out.add(k, vote.get(k));
        }
        String mine = userId == null ? null : byUser.get(userId);
        out.addProperty("isVote", mine == null ? 0 : 1);
        out.addProperty("stuVoteInfo", mine == null ? "" : mine);
        out.addProperty("voteCount", byUser.size());
        JsonArray options = new JsonArray();
        List<String> known = new ArrayList<>();
        for (JsonElement e : vote.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject opt = new JsonObject();
            String id = o.get("optionID").getAsString();
            known.add(id);
            opt.addProperty("optionID", id);
            opt.addProperty("optionName", o.get("optionName").getAsString());
            opt.addProperty("imageUrl", o.has("imageUrl") ? o.get("imageUrl").getAsString() : "");
            opt.addProperty("voteCount", count(byUser, id));
            options.add(opt);
        }
        // a free vote's answers are its options
        for (String answer : new java.util.LinkedHashSet<>(byUser.values())) {
            if (vote.get("voteType").getAsInt() == 2 && !known.contains(answer)) {
                JsonObject opt = new JsonObject();
                opt.addProperty("optionID", answer);
                opt.addProperty("optionName", answer);
                opt.addProperty("imageUrl", "");
                opt.addProperty("voteCount", count(byUser, answer));
                options.add(opt);
            }
        }
        out.add("voteInfoBeanList", options);
        return out;
    }

    private static int count(Map<String, String> byUser, String answer) {
        int n = 0;
        for (String v : byUser.values()) {
            if (v.equals(answer)) {
                n++;
            }
        }
        return n;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        return "text/plain; charset=utf-8";
    }

}
