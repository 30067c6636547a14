/* Stand-in server for tests (not part of the app): the course comments of the players' comment tabs
 * (api/v5.2.2 calls of CommentDaoV522): the comments of a course page by page (GetComment; "data" is
 * the list as JSON text), writing one (pc/insertQuestion, answers "<commentID>$<orderNo>"), deleting
 * one's own (pc/delQuestion), the replies of a comment (GetReply), replying (pc/insertReply, answers
 * [{"ID","OrderNo"}] as text), deleting one's own reply (pc/delReplay), likes
 * (pc/replyOrEvaluate/recommend), the comment notice (pc/message) and file upload (pc/upload, kept as sent
 * and served at {base}upload/<name>; the basic panel's common/upload at {base}H1/upload/<name>) and the push about a
 * comment, thumb up or follow (teachAides/JPush/jPushMessage, kept under "pushes"). The caller is the user of
 * the "x-token" header (token;userID;...).
 * Comments and replies start from data-talk.json and are kept in memory. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        final TalkData talk = TalkData.of(data);
        final String v = "api/v5.2.2/";
        final String v5 = "api/v5.2.1/";

        Router.Handler getComments = request -> {
            String course = request.param("courseId");
            // the basic panel names the page "index"
            String pageParam = request.param("currentPage").isEmpty() ? request.param("index") : request.param("currentPage");
            int page = Math.max(1, TalkData.toInt(pageParam, 1));
            int size = Math.max(1, TalkData.toInt(request.param("pageSize"), 30));
            JsonArray all = new JsonArray();
            synchronized (talk) {
                JsonArray comments = talk.list("comments");
                // newest first
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (c.get("courseID").getAsString().equals(course)) {
                        all.add(view(talk, c, request.param("userId")));
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                out.add(all.get(i));
            }
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive(data.resolve(out).toString())));
        };
        router.get(v + "onlineClass/GetComment", getComments);
        router.get(v5 + "onlineClass/GetComment", getComments);

        Router.Handler insertComment = request -> {
            JsonObject in = JsonParser.parseString(request.body).getAsJsonObject();
            String user = caller(data, request);
            if (user == null || !user.equalsIgnoreCase(str(in, "userId"))) {
                return StubResponse.json(TalkData.result(401, "未认证的请求", null));
            }
            String content = str(in, "commentContent");
            JsonArray files = in.has("fileList") && in.get("fileList").isJsonArray() ? in.getAsJsonArray("fileList") : new JsonArray();
            if (content.trim().isEmpty() && files.size() == 0) {
                return StubResponse.json(TalkData.result(1, "评论内容不能为空", null));
            }
            JsonObject c = new JsonObject();
            synchronized (talk) {
                String id = talk.newId("CM");
                // V522 files it under scheduleId, V5 under courseId
                c.addProperty("courseID", str(in, "scheduleId").isEmpty() ? str(in, "courseId") : str(in, "scheduleId"));
                c.addProperty("commentID", id);
                c.addProperty("commentContent", content);
                c.addProperty("userID", str(in, "userId"));
                c.addProperty("userName", str(in, "userName"));
                c.addProperty("photoUrl", str(in, "photoUrl"));
                c.addProperty("orderNo", String.valueOf(talk.list("comments").size() + 1));
                c.addProperty("createdTime", TalkData.now());
                JsonArray fileUrls = new JsonArray();
                for (JsonElement e : files) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject url = f.has("url") && f.get("url").isJsonObject() ? f.getAsJsonObject("url") : new JsonObject();
                    if (!f.has("url") && !str(f, "storagePath").isEmpty()) {
                        // the basic panel sends only the file's path on the server ("/H1/upload/...")
                        String path = str(f, "storagePath").replaceFirst("^/", "");
                        url.addProperty("url", data.baseUrl() + path);
                        url.addProperty("url_WAN", data.baseUrl() + path);
                        url.addProperty("storagePath", path);
                    }
                    JsonObject cf = new JsonObject();
                    cf.addProperty("fileType", f.has("fileType") ? f.get("fileType").getAsInt() : 4);
                    cf.addProperty("httpUrl", str(url, "url"));
                    cf.addProperty("wanHttpUrl", str(url, "url_WAN"));
                    cf.addProperty("ftpUrl", str(url, "storagePath"));
                    cf.addProperty("duration", str(f, "duration"));
                    fileUrls.add(cf);
                }
                c.add("fileUrlList", fileUrls);
                c.add("replyInfo", new JsonArray());
                c.add("likes", new JsonArray());
                talk.list("comments").add(c);
            }
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive(
                    c.get("commentID").getAsString() + "$" + c.get("orderNo").getAsString())));
        };
        router.post(v + "pc/insertQuestion", insertComment);
        router.post(v5 + "onlineClass/InsertComment", insertComment);

        Router.Handler deleteComment = request -> {
            String user = caller(data, request);
            synchronized (talk) {
                for (Iterator<JsonElement> it = talk.list("comments").iterator(); it.hasNext(); ) {
                    JsonObject c = it.next().getAsJsonObject();
                    if (c.get("commentID").getAsString().equals(request.param("commentId"))) {
                        if (user == null || !user.equalsIgnoreCase(c.get("userID").getAsString())) {
                            return StubResponse.json(TalkData.result(403, "只能删除自己的评论", null));
                        }
                        it.remove();
                        return StubResponse.json(TalkData.result(0, "", new JsonPrimitive("1")));
                    }
                }
            }
            return StubResponse.json(TalkData.result(2, "评论不存在", null));
        };
        router.delete(v + "pc/delQuestion", deleteComment);
        router.delete(v5 + "onlineClass/DeleteComment", deleteComment);

        Router.Handler getReplies = request -> {
            int page = Math.max(1, TalkData.toInt(request.param("currentPage"), 1));
            int size = Math.max(1, TalkData.toInt(request.param("pageSize"), 30));
            JsonArray out = new JsonArray();
            synchronized (talk) {
                JsonObject c = comment(talk, request.param("commentID"));
                if (c == null) {
                    return StubResponse.json(TalkData.result(2, "评论不存在", null));
                }
                JsonArray replies = c.getAsJsonArray("replyInfo");
                for (int i = (page - 1) * size; i < replies.size() && i < page * size; i++) {
                    out.add(replies.get(i));
                }
            }
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive(data.resolve(out).toString())));
        };
        router.get(v + "onlineClass/GetReply", getReplies);
        router.get(v5 + "onlineClass/GetReply", getReplies);

        final Router.Handler insertReply = request -> {
            JsonObject in = JsonParser.parseString(request.body).getAsJsonObject();
            String user = caller(data, request);
            if (user == null || !user.equalsIgnoreCase(str(in, "userId"))) {
                return StubResponse.json(TalkData.result(401, "未认证的请求", null));
            }
            if (str(in, "replyContent").trim().isEmpty()) {
                return StubResponse.json(TalkData.result(1, "回复内容不能为空", null));
            }
            JsonObject r = new JsonObject();
            synchronized (talk) {
                JsonObject c = comment(talk, str(in, "commentId"));
                if (c == null) {
                    return StubResponse.json(TalkData.result(2, "评论不存在", null));
                }
                JsonArray replies = c.getAsJsonArray("replyInfo");
                r.addProperty("courseID", c.get("courseID").getAsString());
                r.addProperty("commentID", c.get("commentID").getAsString());
                r.addProperty("replyID", talk.newId("RP"));
                r.addProperty("replyContent", str(in, "replyContent"));
                r.addProperty("userID", str(in, "userId"));
                r.addProperty("userName", str(in, "userName"));
                r.addProperty("beRepliedID", str(in, "berepliedId"));
                r.addProperty("beRepliedUserID", str(in, "beRepliedUserId"));
                r.addProperty("beRepliedUserName", str(in, "beRepliedUserName"));
                r.addProperty("orderNo", String.valueOf(replies.size() + 1));
                r.addProperty("createdTime", TalkData.now());
                r.addProperty("photoUrl", str(in, "photoUrl"));
                replies.add(r);
            }
            JsonArray answer = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("ID", r.get("replyID").getAsString());
            a.addProperty("OrderNo", r.get("orderNo").getAsString());
            answer.add(a);
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive(answer.toString())));
        };
        router.post(v + "pc/insertReply", insertReply);
        router.post(v5 + "onlineClass/InsertReply", insertReply);

        Router.Handler deleteReply = request -> {
            String id = request.param("replayId").isEmpty() ? request.param("ReplyID") : request.param("replayId");
            String user = caller(data, request);
            synchronized (talk) {
                for (JsonElement ce : talk.list("comments")) {
                    for (Iterator<JsonElement> it = ce.getAsJsonObject().getAsJsonArray("replyInfo").iterator(); it.hasNext(); ) {
                        JsonObject r = it.next().getAsJsonObject();
                        if (r.get("replyID").getAsString().equals(id)) {
                            if (user == null || !user.equalsIgnoreCase(r.get("userID").getAsString())) {
                                return StubResponse.json(TalkData.result(403, "只能删除自己的回复", null));
                            }
                            it.remove();
                            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive("1")));
                        }
                    }
                }
            }
            return StubResponse.json(TalkData.result(2, "回复不存在", null));
        };
        router.delete(v + "pc/delReplay", deleteReply);
        router.delete(v5 + "onlineClass/DeleteReply", deleteReply);

        // likes of a comment (V522: id, V5: replyId)
        Router.Handler recommend = request -> {
            String userId = request.param("userId");
            boolean like = "1".equals(request.param("type"));
            synchronized (talk) {
                JsonObject c = comment(talk, request.param("id").isEmpty() ? request.param("replyId") : request.param("id"));
                if (c == null) {
                    return StubResponse.json(TalkData.result(2, "评论不存在", null));
                }
                JsonArray likes = c.getAsJsonArray("likes");
                JsonArray kept = new JsonArray();
                for (JsonElement e : likes) {
                    if (!e.getAsString().equalsIgnoreCase(userId)) {
                        kept.add(e);
                    }
                }
                if (like) {
                    kept.add(userId);
                }
                c.add("likes", kept);
            }
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive(true)));
        };
        router.get(v + "pc/replyOrEvaluate/recommend", recommend);
        router.get(v5 + "pc/reply/recommend", recommend);

        Router.Handler message = request -> {
            synchronized (talk) {
                talk.list("messages").add(JsonParser.parseString(request.body));
            }
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive("1")));
        };
        router.post(v + "pc/message", message);
        router.post(v5 + "pc/message", message);
        // the push to the course's people (toWho) about a comment, a thumb up or a follow (type), kept with the id
        router.get("api/teachAides/JPush/jPushMessage", request -> {
            JsonObject push = new JsonObject();
            for (String k : new String[]{"id", "type", "toWho"}) {
                push.addProperty(k, request.param(k));
            }
            synchronized (talk) {
                talk.list("pushes").add(push);
            }
            return StubResponse.json(TalkData.result(0, "", new JsonPrimitive("")));
        });

        // upload of the comment panels and of the self-study chat (multipart, part "file"); the files kept (by
        // their path under the base URL) are served back at the address the upload answered
        final java.util.Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
        Router.Handler served = request -> files.containsKey(request.path)
                ? new StubResponse(200, "application/octet-stream", files.get(request.path))
                : StubResponse.notFound(request.path);
        router.get("upload/*", served);
        router.get("H1/upload/*", served);
        Router.Handler upload = upload(talk, data, "upload/", files);
        router.post(v + "pc/upload", upload);

        // the basic panel (TalkView): api/onlineClass calls and the positional reply of Comment.ashx
        router.get("api/onlineClass/GetComment", basic(getComments));
        router.post("api/onlineClass/InsertComment", basic(insertComment));
        router.post("api/onlineClass/DeleteComment", basic(deleteComment));
        router.get("api/onlineClass/GetReply", basic(getReplies));
        router.post("api/onlineClass/InsertReply", basic(insertReply));
        router.post("api/onlineClass/DeleteReply", basic(deleteReply));
        router.post("IClassroom/WebApi/Comment.ashx", basic(request -> {
            if (!"OC_InsertReply".equalsIgnoreCase(request.param("method"))) {
                return StubResponse.json(TalkData.result(1, "unknown method " + request.param("method"), null));
            }
            // Params: courseID|commentID||content|userID|userName|beRepliedUserID|||orderNo|photoUrl|
            Matcher m = Pattern.compile("name=\"Params\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
                    .matcher(request.body);
            String[] f = (m.find() ? m.group(1) : "").split("\\|", -1);
            if (f.length < 11) {
                return StubResponse.json(TalkData.result(1, "参数错误", null));
            }
            JsonObject in = new JsonObject();
            in.addProperty("commentId", f[1]);
            in.addProperty("replyContent", java.net.URLDecoder.decode(f[3], "UTF-8"));
            in.addProperty("userId", f[4]);
            in.addProperty("userName", f[5]);
            in.addProperty("berepliedId", f[1]);
            in.addProperty("beRepliedUserId", f[6]);
            in.addProperty("orderNo", f[9]);
            in.addProperty("photoUrl", f[10]);
            return insertReply.handle(new StubRequest("POST", request.path, request.rawQuery, request.headers,
                    in.toString(), request.baseUrl));
        }));
        router.post(v5 + "pc/upload", upload);
        // the basic panel's upload: it keeps of the answer's url only what follows "/H1" (the file's path on
        // the server), so its files are kept under {base}H1/upload/
        router.post("api/common/upload", basic(upload(talk, data, "H1/upload/", files)));
    }

    /** keeps the bytes of the multipart part "file" in files under {dir}<name> and answers where it lies ({base}{dir}<name>) */
    private static Router.Handler upload(TalkData talk, StubData data, String dir, java.util.Map<String, byte[]> files) {
        return request -> {
            Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(request.body);
            if (!m.find()) {
                return StubResponse.json(TalkData.result(1, "没有文件", null));
            }
            String name = m.group(1);
            String stored = talk.newId("U") + "_" + name;
            // the part's content: after its headers, up to the next boundary line (the body's first line)
            String raw = new String(request.bodyBytes, java.nio.charset.StandardCharsets.ISO_8859_1);
            int start = raw.indexOf("\r\n\r\n", raw.indexOf("filename=\"")) + 4;
            int end = raw.indexOf("\r\n" + raw.substring(0, Math.max(0, raw.indexOf("\r\n"))), start);
            byte[] content = java.util.Arrays.copyOfRange(request.bodyBytes, start, end < 0 ? raw.length() : end);
            files.put(dir + stored, content);
            synchronized (talk) {
                talk.list("uploads").add(stored);
            }
            JsonObject r = new JsonObject();
            r.addProperty("phyPath", dir + stored);
            r.addProperty("storagePath", dir + stored);
            r.addProperty("url_WAN", data.baseUrl() + dir + stored);
            r.addProperty("url", data.baseUrl() + dir + stored);
            r.addProperty("fileSize", content.length);
            return StubResponse.json(TalkData.result(0, "", r));
        };
    }

    /** a comment as the list shows it: reply count, likes of everyone and of the asking user */
    private static JsonObject view(TalkData talk, JsonObject c, String userId) {
        JsonObject out = c.deepCopy();
        JsonArray likes = c.has("likes") ? c.getAsJsonArray("likes") : new JsonArray();
        out.remove("likes");
        out.addProperty("replyCount", c.getAsJsonArray("replyInfo").size());
        out.addProperty("recommendNum", likes.size());
        boolean mine = false;
        for (JsonElement e : likes) {
            mine |= e.getAsString().equalsIgnoreCase(userId);
        }
        out.addProperty("isRecommend", mine ? 1 : 0);
        return out;
    }

    private static JsonObject comment(TalkData talk, String id) {
        for (JsonElement e : talk.list("comments")) {
            if (e.getAsJsonObject().get("commentID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the user named by the x-token header ("token;userID;role;schoolID") when the token is his */
    private static String caller(StubData data, StubRequest request) {
        String h = request.header("x-token");
        if (h == null) {
            return null;
        }
        String[] parts = h.split(";");
        JsonObject user = data.userByToken(parts[0]);
        if (user == null || parts.length < 2 || !user.get("UserID").getAsString().equalsIgnoreCase(parts[1])) {
            return null;
        }
        return user.get("UserID").getAsString();
    }

    /** a text member, its name in any case (the basic panel sends "userID", the later ones "userId") */
    private static String str(JsonObject o, String key) {
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                return e.getValue().getAsString();
            }
        }
        return "";
    }

    /** the same call answered in the basic panel's envelope {"code","msg","data"} */
    private static Router.Handler basic(Router.Handler handler) {
        return request -> {
            StubResponse r = handler.handle(request);
            JsonObject out = JsonParser.parseString(r.body).getAsJsonObject();
            out.add("code", out.remove("errCode"));
            return StubResponse.json(out);
        };
    }
}
