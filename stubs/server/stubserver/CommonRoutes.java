/* Stand-in server for tests (not part of the app): the common foundation's calls and the servers
 * they lead to, from stubs/server/data-common.json. The push servers are served packages started
 * here on localhost, once per JVM, the first time a server is started: an MQTT broker (moquette;
 * login from the data; every publish is kept in mqttReceived), the ZMQ publisher (jeromq PUB) that
 * ZmqReceive subscribes to, an FTP server (Apache FtpServer; uploads land under ftpRoot()) and a file
 * server for the course files (HTTP with Range requests, sent at the data's "fileBytesPerSecond" so
 * a download can be paused midway; a file's bytes are made from its name and size). Their addresses
 * reach the app only through the answers: Server.ashx GetServerInfo (ZmqReceive = ZMQ, ZmqSend =
 * the MQTT broker), GetFtpServerInfo, pc/common/baseInfo (mqttTcpIp/Port), the course-ware list and
 * the answers. Questions posted to api/onlineClass/InsertComment without the comment panel's
 * "x-token" header (PublishQuestionActivity) are kept in the data tree under "commonComments"; the
 * panel's own posts go on to the module that registered the call before (CommentRoutes). The homework H5 pages (H5App/ and h5/index.html) are answered as plain pages. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public class CommonRoutes implements RouteModule {
    public static final String HOST = "127.0.0.1";

    private static Services services;

    /** the push, FTP and file servers of this JVM (started with the first stand-in server) */
    public static synchronized Services services() {
        return services;
    }

    @Override
    public void register(Router router, final StubData data) {
        final JsonObject common = load();
        final Services s = start(common);

        router.get("api/v5.2.1/pc/common/baseInfo", request -> baseInfo(s));
        router.get("api/v5.2.2/pc/common/baseInfo", request -> baseInfo(s));

        router.any("IClassroom/WebApi/Server.ashx", request -> {
            String method = request.param("method");
            if ("GetServerInfo".equalsIgnoreCase(method)) {
                // ZmqReceive: the ZMQ publisher; ZmqSend: the broker the app's pushes go through
                JsonArray list = new JsonArray();
                String name = request.param("params");
                if ("ZmqReceive".equalsIgnoreCase(name)) {
                    list.add(server(HOST, s.zmqPort));
                } else if ("ZmqSend".equalsIgnoreCase(name)) {
                    list.add(server(HOST, s.mqttPort));
                }
                return StubResponse.json(baseData(0, list.size() == 0 ? "无此服务器" : "", list));
            }
            if ("GetFtpServerInfo".equalsIgnoreCase(method)) {
                JsonObject out = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(ftpInfo(common, s));
                out.add("data", list);
                return StubResponse.json(out);
            }
            return StubResponse.notFound("Server.ashx method " + method);
        });

        // the comment panel (TalkView) posts the same call with its "x-token" header: that stays with
        // the module registered before (CommentRoutes); the live-room question form sends none
        final Router.Handler commentPanel = router.find("POST", "api/onlineClass/InsertComment");
        router.post("api/onlineClass/InsertComment", request -> {
            if (commentPanel != null && request.header("x-token") != null) {
                return commentPanel.handle(request);
            }
            JsonObject user = data.userByToken(token(request));
            JsonObject comment;
            try {
                comment = JsonParser.parseString(request.body).getAsJsonObject();
            } catch (RuntimeException e) {
                return StubResponse.json(result(1, "参数错误", null));
            }
            String content = comment.has("commentContent") ? comment.get("commentContent").getAsString() : "";
            if (content.trim().isEmpty() || !comment.has("courseID")) {
                return StubResponse.json(result(1, "提问内容不能为空", null));
            }
            if (user == null && !(comment.has("userID") && data.user(comment.get("userID").getAsString()) != null)) {
                return StubResponse.json(result(3, "登录信息已失效", null));
            }
            String id = "CM-" + UUID.randomUUID().toString().substring(0, 8);
            comment.addProperty("commentID", id);
            synchronized (data) {
                if (!data.root().has("commonComments")) {
                    data.root().add("commonComments", new JsonArray());
                }
                data.root().getAsJsonArray("commonComments").add(comment);
            }
            return StubResponse.json(result(0, "", new com.google.gson.JsonPrimitive(id)));
        });

        router.get("api/v5.2.2/pc/getCourseWareList", request -> {
            String schedule = request.param("scheduleId");
            String keyword = request.param("keyword");
            int page = Math.max(1, parseInt(request.param("currentPage"), 1));
            int size = Math.max(1, parseInt(request.param("pageSize"), 10));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : array(common, "courseWares")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("scheduleId").getAsString().equalsIgnoreCase(schedule)
                        || !keyword.isEmpty() && !w.get("name").getAsString().contains(keyword)) {
                    continue;
                }
                String file = w.get("file").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("name", w.get("name").getAsString());
                item.addProperty("fileSize", String.valueOf(fileSize(common, file)));
                JsonObject url = new JsonObject();
                url.addProperty("url_WAN", s.fileUrl(file));
                item.add("url", url);
                all.add(item);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(all.get(i));
            }
            JsonObject pageData = new JsonObject();
            pageData.add("list", list);
            pageData.addProperty("total", all.size());
            return StubResponse.json(result(0, "", pageData));
        });

        router.get("api/v5.2.1/onlineClass/GetSubmitAnswer", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : array(common, "submitAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("workID").getAsString().equals(request.param("workId"))
                        || !a.get("studentId").getAsString().equalsIgnoreCase(request.param("studentId"))) {
                    continue;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("workID", a.get("workID").getAsString());
                answer.addProperty("answerContent", a.get("answerContent").getAsString());
                answer.addProperty("createdTime", a.get("createdTime").getAsString());
                JsonArray files = new JsonArray();
                for (JsonElement f : a.getAsJsonArray("answerFiles")) {
                    String name = f.getAsString();
                    JsonObject file = new JsonObject();
                    file.addProperty("fileName", name);
                    JsonObject urls = new JsonObject();
                    urls.addProperty("httpUrl", s.fileUrl(name));
                    urls.addProperty("wanHttpUrl", s.fileUrl(name));
                    file.add("urlList", urls);
                    files.add(file);
                }
                answer.add("answerFiles", files);
                out.add(answer);
            }
            return StubResponse.json(result(0, "", out));
        });

        // the homework H5 pages (they run their own scripts against the homework server)
        router.get("H5App/index.html", request -> homeworkPage(data, request, "作业作答"));
        router.get("h5/index.html", request -> homeworkPage(data, request, "作业"));
    }

    // ------------------------------------------------------------------ answers

    private static StubResponse baseInfo(Services s) {
        JsonObject info = new JsonObject();
        info.addProperty("mqttTcpIp", HOST);
        info.addProperty("mqttTcpPort", String.valueOf(s.mqttPort));
        info.addProperty("mqttWsIp", "");
        info.addProperty("mqttWsPort", "");
        info.addProperty("nowTime", String.valueOf(System.currentTimeMillis()));
        return StubResponse.json(result(0, "", info));
    }

    private static JsonObject ftpInfo(JsonObject common, Services s) {
        JsonObject ftp = common.getAsJsonObject("ftp");
        JsonObject info = new JsonObject();
        info.addProperty("url", "ftp://" + HOST + ":" + s.ftpPort + "/");
        info.addProperty("wanurl", "ftp://" + HOST + ":" + s.ftpPort + "/");
        info.addProperty("path", ftp.get("path").getAsString());
        info.addProperty("userName", ftp.get("userName").getAsString());
        info.addProperty("userPwd", ftp.get("password").getAsString());
        return info;
    }

    private static StubResponse homeworkPage(StubData data, StubRequest request, String title) {
        JsonObject user = data.userByToken(request.param("lg_tk"));
        String who = user == null ? "登录信息已失效" : StubData.xmlEscape(user.get("UserName").getAsString());
        return StubResponse.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + who + "</p></body></html>");
    }

    private static JsonObject server(String ip, int port) {
        JsonObject o = new JsonObject();
        o.addProperty("serverIP", ip);
        o.addProperty("serverPort", String.valueOf(port));
        return o;
    }

    private static JsonObject result(int code, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", payload);
        return out;
    }

    private static JsonObject baseData(int code, String msg, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", payload);
        return out;
    }

    private static String token(StubRequest request) {
        String t = request.param("lg_tk");
        if (t.isEmpty() && request.header("token") != null) {
            t = request.header("token");
        }
        return t;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    static long fileSize(JsonObject common, String file) {
        JsonObject files = common.getAsJsonObject("files");
        return files != null && files.has(file) ? files.get(file).getAsLong() : -1;
    }

    /** the bytes of a served file: its name repeated, cut to the size the data file gives */
    static byte[] fileBytes(JsonObject common, String file) {
        long size = fileSize(common, file);
        if (size < 0) {
            return null;
        }
        byte[] pattern = (file + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[(int) size];
        for (int i = 0; i < out.length; i++) {
            out[i] = pattern[i % pattern.length];
        }
        return out;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static JsonObject load() {
        for (String p : new String[]{"stubs/server/data-common.json", "../stubs/server/data-common.json"}) {
            File f = new File(p);
            if (f.isFile()) {
                try {
                    return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                            .getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/data-common.json not found");
    }

    private static synchronized Services start(JsonObject common) {
        if (services == null) {
            try {
                services = new Services(common);
            } catch (Exception e) {
                throw new IllegalStateException("common stand-in servers did not start", e);
            }
            final Services s = services;
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        }
        return services;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    // ------------------------------------------------------------------ the servers

    public static class Services {
        public final int mqttPort;
        public final int zmqPort;
        public final int ftpPort;
        public final int filePort;
        private final Server broker;
        private final ZContext zmq;
        private final ZMQ.Socket publisher;
        private final FtpServer ftp;
        private final File ftpRoot;
        private final HttpServer files;
        private final List<String[]> mqttReceived = Collections.synchronizedList(new ArrayList<String[]>());

        Services(final JsonObject common) throws Exception {
            // MQTT broker, with the login the data file gives
            JsonObject mqtt = common.getAsJsonObject("mqtt");
            final String user = mqtt.get("userName").getAsString();
            final String password = mqtt.get("password").getAsString();
            mqttPort = freePort();
            Properties p = new Properties();
            p.setProperty("host", HOST);
            p.setProperty("port", String.valueOf(mqttPort));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("allow_anonymous", "false");
            p.setProperty("netty.epoll", "false");
            broker = new Server();
            broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "stubserver-common";
                }

                @Override
                public void onPublish(InterceptPublishMessage msg) {
                    mqttReceived.add(new String[]{msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8)});
                    super.onPublish(msg);
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }
            }), null, (clientId, userName, pwd) -> user.equals(userName) && pwd != null
                    && password.equals(new String(pwd, StandardCharsets.UTF_8)), null);

            // ZMQ publisher
            zmq = new ZContext();
            publisher = zmq.createSocket(SocketType.PUB);
            zmqPort = publisher.bindToRandomPort("tcp://" + HOST);

            // FTP server
            JsonObject ftpData = common.getAsJsonObject("ftp");
            ftpRoot = Files.createTempDirectory("stub-ftp").toFile();
            ftpPort = freePort();
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress(HOST);
            listener.setPort(ftpPort);
            factory.addListener("default", listener.createListener());
            BaseUser ftpUser = new BaseUser();
            ftpUser.setName(ftpData.get("userName").getAsString());
            ftpUser.setPassword(ftpData.get("password").getAsString());
            ftpUser.setHomeDirectory(ftpRoot.getAbsolutePath());
            List<Authority> authorities = new ArrayList<>();
            authorities.add(new WritePermission());
            ftpUser.setAuthorities(authorities);
            factory.getUserManager().save(ftpUser);
            ftp = factory.createServer();
            ftp.start();

            // course files over HTTP
            final long rate = common.has("fileBytesPerSecond") ? common.get("fileBytesPerSecond").getAsLong() : 0;
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            filePort = files.getAddress().getPort();
            files.createContext("/files/", exchange -> serveFile(common, rate, exchange));
            files.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-files");
                t.setDaemon(true);
                return t;
            }));
            files.start();
        }

        public String fileUrl(String file) {
            return "http://" + HOST + ":" + filePort + "/files/" + file;
        }

        /** sends one message the ZMQ way ZmqReceive reads it: a topic frame, then the content frame */
        public synchronized void publishZmq(String topic, String content) {
            publisher.sendMore(topic);
            publisher.send(content);
        }

        /** publishes as the platform would (QoS 1) */
        public void publishMqtt(String topic, String payload) {
            MqttPublishMessage message = new MqttPublishMessage(
                    new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                    new MqttPublishVariableHeader(topic, 0),
                    Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
            broker.internalPublish(message, "stubserver");
        }

        /** every message published to the broker, as {topic, payload} */
        public List<String[]> mqttReceived() {
            synchronized (mqttReceived) {
                return new ArrayList<>(mqttReceived);
            }
        }

        public File ftpRoot() {
            return ftpRoot;
        }

        void stop() {
            try {
                files.stop(0);
                ftp.stop();
                publisher.close();
                zmq.close();
                broker.stopServer();
            } catch (RuntimeException ignored) {
                // stopping at JVM exit
            }
        }

        private void serveFile(JsonObject common, long rate, HttpExchange exchange) throws IOException {
            String name = java.net.URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
            byte[] bytes = fileBytes(common, name);
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.toLowerCase(Locale.ROOT).startsWith("bytes=")) {
                String start = range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-')).trim();
                from = start.isEmpty() ? 0 : Math.min(bytes.length, Integer.parseInt(start));
            }
            int length = bytes.length - from;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                exchange.sendResponseHeaders(206, length == 0 ? -1 : length);
            } else {
                exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
            }
            try (OutputStream os = exchange.getResponseBody()) {
                int chunk = 8192;
                for (int pos = from; pos < bytes.length; pos += chunk) {
                    int n = Math.min(chunk, bytes.length - pos);
                    os.write(bytes, pos, n);
                    os.flush();
                    if (rate > 0) {
                        Thread.sleep(Math.max(1, n * 1000L / rate));
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the client stopped reading (a paused download)
            }
        }
    }
}
