/* Stand-in server for tests (not part of the app): the VIP trade service VipMgr/Api/Service_Trade.ashx
 * (GET ?method=..&params=a|b&token&secCode=rev(md5(params)), JSON {"error",...,"data"}) and the player's
 * multipart form of it under SysMgr/VipMgr/Api/Service_Trade.ashx (method and params Base64-coded).
 * Pay types, VIP cards, each user's membership and orders come from data-vip.json. A pay-data request
 * makes an unpaid order (OrderStatus "2"); nothing here pays it: openvip opens or renews the membership
 * only for an order the data marks as paid ("Paid": true), so a user is VIP only if the data says so. */
package stubserver;

import static stubserver.StubData.parseInt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipRoutes implements RouteModule {

    /** the data file of this module, kept in the shared data tree under "vip" */
    public static JsonObject vip(StubData data) {
        return data.section("vip", "data-vip.json");
    }


    private final AtomicInteger orderSeq = new AtomicInteger(1000);

    @Override
    public void register(Router router, final StubData data) {
        router.any("VipMgr/Api/Service_Trade.ashx", request -> trade(data, request.param("method"),
                request.param("params"), request.param("token"), request.param("secCode"), false));
        // the on-demand player's multipart form, every value Base64-coded but token and secCode
        router.post("SysMgr/VipMgr/Api/Service_Trade.ashx", request -> trade(data,
                unbase64(part(request.body, "method")), unbase64(part(request.body, "params")),
                part(request.body, "token"), part(request.body, "secCode"), true));
    }

    private StubResponse trade(StubData data, String method, String params, String token, String secCode,
                               boolean player) {
        if (!new StringBuilder(StubData.md5(params)).reverse().toString().equalsIgnoreCase(secCode)) {
            return StubResponse.json(error(2, "secCode 错误"));
        }
        JsonObject user = data.userByToken(token);
        if (user == null) {
            return StubResponse.json(error(3, "登录信息已失效"));
        }
        String userID = user.get("UserID").getAsString();
        JsonObject vip = vip(data);
        synchronized (vip) {
            switch (method) {
                case "lglsbase.trade.getpaytype": {
                    JsonArray list = new JsonArray();
                    for (JsonElement name : array(vip, "payTypes")) {
                        JsonObject o = new JsonObject();
                        o.add("Name", name);
                        list.add(o);
                    }
                    return ok(list);
                }
                case "lglsbase.trade.getvipcar":
                    return ok(array(vip, "cards"));
                case "lglsbase.trade.getmyvip": {
                    JsonObject m = member(vip, userID);
                    if (player) {
                        // BaseData envelope of the player: {code, msg, data{OpenStatus (Base64)}}
                        JsonObject d = new JsonObject();
                        d.addProperty("OpenStatus", base64(m.get("OpenStatus").getAsString()));
                        JsonObject out = new JsonObject();
                        out.addProperty("code", 0);
                        out.addProperty("msg", "");
                        out.add("data", d);
                        return StubResponse.json(out);
                    }
                    JsonObject d = m.deepCopy();
                    d.remove("ActiveSeconds");
                    if (!d.has("ModuleInfo")) {
                        JsonArray modules = new JsonArray();
                        modules.add(new JsonObject());
                        d.add("ModuleInfo", modules);
                    }
                    return ok(d);
                }
                case "lglsbase.trade.getuserorder": {
                    String[] p = params.split("\\|", -1);
                    int page = Math.max(1, parseInt(p[0], 1));
                    int size = Math.max(1, parseInt(p.length > 1 ? p[1] : "", 10));
                    JsonArray all = orders(vip, userID);
                    JsonArray out = new JsonArray();
                    // newest first
                    for (int i = all.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
                        JsonObject o = all.get(i).getAsJsonObject().deepCopy();
                        o.remove("Paid");
                        out.add(o);
                    }
                    return ok(out);
                }
                case "alipay.trade.getreqdata":
                case "wxpay.trade.getreqdata":
                case "unionpay.trade.getreqdata":
                    return payData(vip, userID, method, params);
                case "lglsbase.trade.openvip":
                    return openVip(vip, userID, params);
                case "lglsbase.trade.updateactivetime": {
                    // params "seconds|UserID": study time is taken off the member's remaining time
                    String[] p = params.split("\\|", -1);
                    JsonObject m = member(vip, userID);
                    long left = m.has("ActiveSeconds") ? m.get("ActiveSeconds").getAsLong() : 0;
                    String status = m.get("OpenStatus").getAsString();
                    if (!status.equals("1") && !status.equals("4")) {
                        left = 0;
                    }
                    left = Math.max(0, left - parseInt(p[0], 0));
                    m.addProperty("ActiveSeconds", left);
                    JsonObject out = new JsonObject();
                    out.addProperty("error", 0);
                    out.addProperty("respCode", "SUCCESS");
                    out.addProperty("activeTime", base64(String.valueOf(left)));
                    return StubResponse.json(out);
                }
                default:
                    return StubResponse.json(error(1, "unknown method " + method));
            }
        }
    }

    /** params "VIPClassID|OrderNumber": a new unpaid order of that card, or the user's pending order */
    private StubResponse payData(JsonObject vip, String userID, String method, String params) {
        String[] p = params.split("\\|", -1);
        String cardID = p[0];
        String orderNo = p.length > 1 ? p[1] : "";
        String payWay = method.startsWith("alipay") ? "1" : method.startsWith("wxpay") ? "2" : "3";
        JsonObject order = null;
        String respCode = "SUCCESS";
        if (!orderNo.isEmpty()) {
            order = findOrder(vip, orderNo);
            if (order == null || !order.get("UserID").getAsString().equalsIgnoreCase(userID)
                    || !"2".equals(order.get("OrderStatus").getAsString())) {
                respCode = "ERROR_ORDER_NULL";
                order = null;
            }
        } else {
            JsonObject card = null;
            for (JsonElement e : array(vip, "cards")) {
                if (e.getAsJsonObject().get("VIPClassID").getAsString().equals(cardID)) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                respCode = "ERROR_MEMBER_TYPE";
            } else {
                order = new JsonObject();
                order.addProperty("OrderNumber", "VO" + orderSeq.incrementAndGet());
                order.addProperty("UserID", userID);
                order.addProperty("VIPClassID", cardID);
                order.addProperty("TypeName", card.get("VIPClassName").getAsString());
                order.addProperty("TypeValue", card.get("LowPrice").getAsString());
                order.addProperty("BuyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                order.addProperty("BuyType", payWay);
                order.addProperty("OrderStatus", "2");
                order.addProperty("OutTime", 900);
                order.addProperty("Paid", false);
                orders(vip, userID).add(order);
            }
        }
        JsonObject d = new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("error", 0);
        String no = order == null ? "" : order.get("OrderNumber").getAsString();
        if (payWay.equals("1")) {
            d.addProperty("TirdPay", order == null ? "" : "app_id=stub&biz_content=" + no);
            d.addProperty("RespCode", respCode);
            d.addProperty("OrderNumber", no);
        } else if (payWay.equals("2")) {
            out.addProperty("RespCode", respCode);
            d.addProperty("appid", "wx-stub");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", "prepay-" + no);
            d.addProperty("noncestr", StubData.md5(no).substring(0, 16));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("sign", StubData.md5("prepay-" + no));
            d.addProperty("OrderNumber", no);
        } else {
            d.addProperty("Tn", order == null ? "" : "tn-" + no);
            d.addProperty("RespCode", respCode);
            d.addProperty("OrderNumber", no);
        }
        JsonArray list = new JsonArray();
        list.add(d);
        out.add("data", list);
        return StubResponse.json(out);
    }

    /**
     * params "OrderNumber|PayWay". Result 1 opened (a paid order; the membership is opened or renewed
     * by the card's days), 2 no such order, 4 another user's order, 5 the order is not paid.
     */
    private StubResponse openVip(JsonObject vip, String userID, String params) {
        String orderNo = params.split("\\|", -1)[0];
        JsonObject order = findOrder(vip, orderNo);
        String result;
        if (order == null) {
            result = "2";
        } else if (!order.get("UserID").getAsString().equalsIgnoreCase(userID)) {
            result = "4";
        } else if (!order.has("Paid") || !order.get("Paid").getAsBoolean()) {
            result = "5";
        } else {
            result = "1";
            if (!"1".equals(order.get("OrderStatus").getAsString())) {
                order.addProperty("OrderStatus", "1");
                JsonObject m = member(vip, userID);
                int days = 0;
                for (JsonElement e : array(vip, "cards")) {
                    if (e.getAsJsonObject().get("VIPClassID").getAsString().equals(order.get("VIPClassID").getAsString())) {
                        days = parseInt(e.getAsJsonObject().get("ActiveTime").getAsString(), 0);
                    }
                }
                Calendar c = Calendar.getInstance();
                try {
                    String status = m.get("OpenStatus").getAsString();
                    if ((status.equals("1") || status.equals("4")) && !m.get("EndTime").getAsString().isEmpty()) {
                        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(m.get("EndTime").getAsString()));
                    }
                } catch (java.text.ParseException ignored) {
                    // an unreadable end date counts from today
                }
                c.add(Calendar.DAY_OF_MONTH, days);
                m.addProperty("OpenStatus", "1");
                m.addProperty("EndTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
                long left = m.has("ActiveSeconds") ? m.get("ActiveSeconds").getAsLong() : 0;
                m.addProperty("ActiveSeconds", left + days * 86400L);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("Result", result);
        JsonArray list = new JsonArray();
        list.add(d);
        return ok(list);
    }

    // ------------------------------------------------------------------ data

    /** the user's membership record (a not-opened one, status "0", when the data has none) */
    static JsonObject member(JsonObject vip, String userID) {
        if (!vip.has("members")) {
            vip.add("members", new JsonObject());
        }
        JsonObject members = vip.getAsJsonObject("members");
        if (!members.has(userID)) {
            JsonObject m = new JsonObject();
            m.addProperty("OpenStatus", "0");
            m.addProperty("EndTime", "");
            m.addProperty("ChargeType", 1);
            m.addProperty("ActiveSeconds", 0);
            members.add(userID, m);
        }
        return members.getAsJsonObject(userID);
    }

    private static JsonArray orders(JsonObject vip, String userID) {
        if (!vip.has("orders")) {
            vip.add("orders", new JsonObject());
        }
        JsonObject all = vip.getAsJsonObject("orders");
        if (!all.has(userID)) {
            all.add(userID, new JsonArray());
        }
        JsonArray list = all.getAsJsonArray(userID);
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("UserID", userID);
        }
        return list;
    }

    private static JsonObject findOrder(JsonObject vip, String orderNo) {
        if (!vip.has("orders")) {
            return null;
        }
        for (String user : vip.getAsJsonObject("orders").keySet()) {
            for (JsonElement e : orders(vip, user)) {
                if (e.getAsJsonObject().get("OrderNumber").getAsString().equals(orderNo)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    // ------------------------------------------------------------------ helpers

    private static StubResponse ok(JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("error", 0);
        out.add("data", payload);
        return StubResponse.json(out);
    }

    private static JsonObject error(int error, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("msg", msg);
        out.add("data", null);
        return out;
    }

    /** the text of a multipart form part */
    static String part(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--",
                Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String unbase64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

}
