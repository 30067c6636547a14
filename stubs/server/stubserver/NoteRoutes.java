/* Stand-in server for tests (not part of the app): the note server of the note tool
 * (com.mellevia.stu.notetool) — POST api/Note/GetSystemInfo, api/Note/GetNoteSubjectList,
 * api/Note/GetNoteList and api/Note/SaveNote (a user's edited note content) with JSON bodies,
 * answering {"StatusCode","Msg","Result"}. Systems, the subjects of each school and the notes of each
 * user (per subject and system) come from the "notes" section of stubs/server/data-basic.json; a
 * request whose user has no valid token (where the body carries one) is refused with StatusCode 401.
 * A system or subject "All" (or empty) does not filter. */
package stubserver;

import static stubserver.StubData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class NoteRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject notes = BasicHomeRoutes.loadPart(data).getAsJsonObject("notes");

        router.post("api/Note/GetSystemInfo", request -> {
            JsonObject body = body(request);
            if (!tokenOk(data, body)) {
                return StubResponse.json(reply(401, "登录信息已失效", null));
            }
            return StubResponse.json(reply(200, "", notes.getAsJsonArray("systems")));
        });

        router.post("api/Note/GetNoteSubjectList", request -> {
            JsonObject body = body(request);
            if (!tokenOk(data, body)) {
                return StubResponse.json(reply(401, "登录信息已失效", null));
            }
            JsonObject bySchool = notes.getAsJsonObject("subjects");
            String school = text(body, "SchoolID");
            JsonElement list = bySchool.has(school) ? bySchool.get(school) : new JsonArray();
            return StubResponse.json(reply(200, "", list));
        });

        router.post("api/Note/GetNoteList", request -> {
            JsonObject body = body(request);
            String user = text(body, "UserID");
            String sys = text(body, "SysID");
            String subject = text(body, "SubjectID");
            String key = text(body, "Keycon");
            int keyPoint = body.has("IsKeyPoint") ? body.get("IsKeyPoint").getAsInt() : -1;
            JsonArray found = new JsonArray();
            for (JsonElement e : notes.getAsJsonArray("list")) {
                JsonObject n = e.getAsJsonObject();
                if (!text(n, "UserID").equalsIgnoreCase(user)
                        || (!sys.isEmpty() && !"All".equalsIgnoreCase(sys) && !text(n, "SysID").equalsIgnoreCase(sys))
                        || (!subject.isEmpty() && !"All".equalsIgnoreCase(subject) && !text(n, "SubjectID").equalsIgnoreCase(subject))
                        || (keyPoint >= 0 && n.get("IsKeyPoint").getAsInt() != keyPoint)
                        || (!key.isEmpty() && !(text(n, "NoteTitle") + decoded(text(n, "NoteContent"))).contains(key))) {
                    continue;
                }
                JsonObject out = n.deepCopy();
                out.remove("UserID");
                found.add(data.resolve(out));
            }
            // Page counts from 1; a size of 0 asks for every note
            int page = body.has("Page") ? body.get("Page").getAsInt() : 0;
            int size = body.has("Size") ? body.get("Size").getAsInt() : 0;
            JsonArray pageItems = new JsonArray();
            int from = size > 0 ? Math.max(0, page - 1) * size : 0;
            int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
            for (int i = from; i < to; i++) {
                pageItems.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("Total", found.size());
            result.add("NoteList", pageItems);
            return StubResponse.json(reply(200, "", result));
        });

        // an edited note: its new content is kept (for this server) and found by later searches
        router.post("api/Note/SaveNote", request -> {
            JsonObject body = body(request);
            if (!tokenOk(data, body)) {
                return StubResponse.json(reply(401, "登录信息已失效", null));
            }
            for (JsonElement e : notes.getAsJsonArray("list")) {
                JsonObject n = e.getAsJsonObject();
                if (text(n, "NoteID").equals(text(body, "NoteID")) && text(n, "UserID").equalsIgnoreCase(text(body, "UserID"))) {
                    n.addProperty("NoteContent", text(body, "NoteContent"));
                    return StubResponse.json(reply(200, "", null));
                }
            }
            return StubResponse.json(reply(404, "笔记不存在", null));
        });
    }

    /** the note's HTML with its character references ("&#25925;", as an edited note's HTML carries them) as text */
    private static String decoded(String html) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("&#(\\d+);").matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(1))))));
        }
        return m.appendTail(out).toString();
    }

    private static boolean tokenOk(StubData data, JsonObject body) {
        JsonObject user = data.userByToken(text(body, "Token"));
        return user != null && user.get("UserID").getAsString().equalsIgnoreCase(text(body, "UserID"));
    }

    private static JsonObject body(StubRequest request) {
        try {
            JsonElement e = JsonParser.parseString(request.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }


    private static JsonObject reply(int status, String msg, JsonElement result) {
        JsonObject out = new JsonObject();
        out.addProperty("StatusCode", status);
        out.addProperty("Msg", msg);
        out.add("Result", result);
        return out;
    }
}
