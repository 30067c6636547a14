/* Stand-in server for tests (not part of the app): the sign-in side — the login service
 * UserMgr/Login/API/Login.ashx (method=Login|GetUserInfo|TokenCheck|Logout, JSON {"error","msg","data"};
 * error 1 wrong account or password, 3 invalid token), the version (api/home/versions), the user's
 * identities (UserMgr/PowerMgr/GetIdentityTypeByUserID2), the Java-environment BaseApi calls
 * (sub-system servers, current term, class hours), the two school lists, the personal-settings page and
 * the plain placeholder pictures (images/<name>, from stubs/server/images) that users' PhotoPath and covers name.
 * Accounts, passwords and roles come from the data file; tokens are made at login and kept in memory. */
package stubserver;

import static stubserver.StubData.parseInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class LoginRoutes implements RouteModule {

    @Override
    public void register(Router router, final StubData data) {
        router.any("UserMgr/Login/API/Login.ashx", request -> login(data, request));

        router.get("api/home/versions", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.addProperty("msg", "");
            out.addProperty("data", data.text("version", "6500"));
            return StubResponse.json(out);
        });

        router.get("UserMgr/PowerMgr/GetIdentityTypeByUserID2", request -> {
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                return StubResponse.json(javaResult(200, 1, "access_token 错误", null));
            }
            JsonObject user = data.user(request.param("userID"));
            JsonArray list = new JsonArray();
            if (user != null && user.has("Identities")) {
                for (JsonElement ic : user.getAsJsonArray("Identities")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("IdentityCode", ic.getAsString());
                    item.addProperty("identityCode", ic.getAsString());
                    list.add(item);
                }
            }
            JsonObject out = javaResult(200, user == null ? 2 : 0, user == null ? "用户不存在" : "", list);
            // the same values under lower-case keys as well
            out.addProperty("statusCode", 200);
            out.addProperty("errCode", user == null ? 2 : 0);
            out.addProperty("msg", user == null ? "用户不存在" : "");
            out.add("data", list);
            return StubResponse.json(out);
        });

        router.get("BaseApi/Global/GetSubSystemsMainServerBySubjectID", request -> {
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                return StubResponse.json(javaResult(200, 1, "access_token 错误", null));
            }
            JsonArray list = new JsonArray();
            for (String sysID : request.param("sysIDs").split(",")) {
                List<String> rec = data.subsystem(sysID.trim());
                if (rec != null && rec.size() > 2) {
                    JsonObject s = new JsonObject();
                    s.addProperty("SysID", rec.get(0));
                    s.addProperty("WebSvrAddr", rec.get(2));
                    list.add(s);
                }
            }
            return StubResponse.json(javaResult(200, 0, "", list));
        });

        router.get("BaseApi/BaseInfo/GetCurrentTermInfo", request -> {
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                return StubResponse.json(javaResult(200, 1, "access_token 错误", null));
            }
            JsonObject terms = data.root().has("terms") ? data.root().getAsJsonObject("terms") : new JsonObject();
            JsonElement term = terms.get(request.param("schoolID"));
            return StubResponse.json(javaResult(200, term == null ? 2 : 0, term == null ? "无学期信息" : "", term));
        });

        router.get("BaseApi/BaseInfo/GetScheduleHours", request -> {
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                return StubResponse.json(javaResult(200, 1, "access_token 错误", null));
            }
            return StubResponse.json(javaResult(200, 0, "", data.array("scheduleHours")));
        });

        // school list of the old picker (BureauTargetBean)
        router.get("BaseApi/OAuth/GetTargetsByPage", request -> {
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                return StubResponse.json(javaResult(200, 1, "access_token 错误", null));
            }
            int page = Math.max(1, parseInt(request.param("tPage"), 1));
            int size = Math.max(1, parseInt(request.param("tSize"), 1000));
            JsonArray schools = data.array("schools");
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < schools.size() && i < page * size; i++) {
                JsonObject s = schools.get(i).getAsJsonObject();
                JsonObject t = new JsonObject();
                t.addProperty("TID", s.get("SchoolID").getAsString());
                t.addProperty("TName", s.get("SchoolName").getAsString());
                t.addProperty("TType", parseInt(request.param("tType"), 1));
                t.addProperty("TUrl", data.resolve(s.get("SchoolUrl").getAsString()));
                t.addProperty("RowNumber", i + 1);
                items.add(t);
            }
            JsonObject page0 = new JsonObject();
            page0.addProperty("TCounts", schools.size());
            page0.addProperty("TPage", page);
            page0.add("TList", items);
            return StubResponse.json(javaResult(200, 0, "", page0));
        });

        // school list of the new picker (SchoolListItemResult); searchName filters by name
        router.get("manage/school/list", request -> {
            String key = request.param("searchName");
            JsonArray schools = data.array("schools");
            JsonArray items = new JsonArray();
            for (int i = 0; i < schools.size(); i++) {
                JsonObject s = schools.get(i).getAsJsonObject();
                String name = s.get("SchoolName").getAsString();
                if (!key.isEmpty() && !name.contains(key)) {
                    continue;
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", i + 1);
                t.addProperty("schoolId", s.get("SchoolID").getAsString());
                t.addProperty("schoolName", name);
                t.addProperty("schoolCode", s.has("SchoolCode") ? s.get("SchoolCode").getAsString() : "");
                t.addProperty("hostServerUrl", data.resolve(s.get("SchoolUrl").getAsString()));
                t.addProperty("state", 1);
                items.add(t);
            }
            JsonObject out = new JsonObject();
            out.addProperty("error", 0);
            out.add("data", items);
            return StubResponse.json(out);
        });

        router.get("UserMgr/PersonalMgr/PersonalSetting.html", request -> {
            JsonObject user = data.userByToken(request.param("lg_tk"));
            if (user == null) {
                return StubResponse.html("<html><body><p>登录信息已失效，请重新登录</p></body></html>");
            }
            return StubResponse.html("<html><head><meta charset=\"utf-8\"></head><body><h3>个人设置</h3><p>"
                    + StubData.xmlEscape(user.get("UserName").getAsString()) + "（"
                    + StubData.xmlEscape(user.get("UserID").getAsString()) + "）</p></body></html>");
        });

        router.get("images/*", request -> image(request.path.substring(request.path.lastIndexOf('/') + 1)));
    }

    /** a picture of stubs/server/images (seen from the project folder or one below it), by its file name */
    private static StubResponse image(String name) throws java.io.IOException {
        for (String dir : new String[]{"stubs/server/images/", "../stubs/server/images/"}) {
            java.io.File f = new java.io.File(dir + name);
            if (!name.startsWith(".") && f.isFile()) {
                return new StubResponse(200, "image/png", java.nio.file.Files.readAllBytes(f.toPath()));
            }
        }
        return StubResponse.notFound("images/" + name);
    }

    private static StubResponse login(StubData data, StubRequest request) {
        String method = request.param("method");
        String params = request.param("params");
        switch (method) {
            case "Login": {
                int bar = params.indexOf('|');
                String userID = bar < 0 ? params : params.substring(0, bar);
                String pwdMd5 = bar < 0 ? "" : params.substring(bar + 1);
                JsonObject user = data.user(userID);
                if (user == null || !StubData.md5(user.get("Password").getAsString()).equalsIgnoreCase(pwdMd5)) {
                    return StubResponse.json(ashx(1, "账号或密码错误", null));
                }
                JsonObject out = data.publicUser(user);
                out.addProperty("Token", data.newToken(user.get("UserID").getAsString()));
                return StubResponse.json(ashx(0, "", out));
            }
            case "GetUserInfo": {
                JsonObject user = data.userByToken(params);
                if (user == null) {
                    return StubResponse.json(ashx(3, "登录信息已失效", null));
                }
                JsonObject out = data.publicUser(user);
                out.addProperty("Token", params);
                return StubResponse.json(ashx(0, "", out));
            }
            case "TokenCheck":
                return StubResponse.json(data.userByToken(params) == null ? ashx(3, "登录信息已失效", null) : ashx(0, "", null));
            case "Logout":
                return StubResponse.json(data.dropToken(params) ? ashx(0, "", null) : ashx(3, "登录信息已失效", null));
            default:
                return StubResponse.json(ashx(-1, "unknown method " + method, null));
        }
    }

    private static JsonObject ashx(int error, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("msg", msg);
        out.add("data", payload);
        return out;
    }

    private static JsonObject javaResult(int status, int err, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("StatusCode", status);
        out.addProperty("ErrCode", err);
        out.addProperty("Msg", msg);
        out.add("Data", payload);
        return out;
    }

}
