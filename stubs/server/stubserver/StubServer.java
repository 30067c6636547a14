/* Stand-in server for tests (not part of the app): a small HTTP server on localhost (JDK
 * com.sun.net.httpserver) that answers the calls the app makes — SOAP envelopes of
 * Base/WS/Service_Basic.asmx, the login service, the version and identity calls, the school lists —
 * from its data file (StubData) and the request. start() picks a free port and returns the base URL
 * ("http://127.0.0.1:<port>/"), stop() ends it. Routes come from the RouteModule classes in MODULES;
 * a part adds its calls by writing its own module and adding it there (or with addModule before start).
 * The base URL's port is a small front (relay): it takes each connection, turns a request line's leading
 * "//" into "/" (the app joins the base URL with "/Base/..."; newer JDK servers answer such targets 400
 * before any handler) and relays the rest as sent to the JDK server; each answer says Connection: close,
 * so each connection carries one request. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {
    /** the route modules every server starts with */
    public static final List<RouteModule> MODULES = new ArrayList<>(Arrays.<RouteModule>asList(
            new BasicServiceRoutes(),
            new BasicHomeRoutes(), new NoteRoutes(),
            new ListenRoutes(), new HomeV523Routes(), new VipRoutes(),
            new LoginRoutes(),
            new BasicMineRoutes(),
            new PlayerRoutes(), new LiveRoutes(),
            new CommentRoutes(), new SelfStudyRoutes(),
            new HomeV5Routes(), new HomeV522Routes(),
            new CommonRoutes(), new LiveRoutes.ServerInfo()));

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final List<RouteModule> extraModules = new ArrayList<>();
    private HttpServer server;
    private ServerSocket front;
    private ExecutorService executor;
    private Router router;
    private StubData data;
    private String baseUrl;

    /** a further module for this server only; call before start() */
    public StubServer addModule(RouteModule module) {
        extraModules.add(module);
        return this;
    }

    /**
     * Starts on a free localhost port with the shipped data file.
     *
     * @return the base URL, ending with "/"
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        baseUrl = "http://127.0.0.1:" + front.getLocalPort() + "/";
        data = new StubData(StubData.load(), baseUrl);
        router = new Router();
        List<RouteModule> all = new ArrayList<>(MODULES);
        all.addAll(extraModules);
        for (RouteModule m : all) {
            m.register(router, data);
        }
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        executor.execute(this::acceptFront);
        return baseUrl;
    }

    private void acceptFront() {
        try {
            while (true) {
                Socket client = front.accept();
                executor.execute(() -> relay(client));
            }
        } catch (IOException | java.util.concurrent.RejectedExecutionException closed) {
            // stopped
        }
    }

    /** one connection: the request line with "//" made "/", then the bytes both ways as sent */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                line.write(b);
                if (b == '\n') {
                    break;
                }
            }
            String requestLine = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
            back.getOutputStream().write(requestLine.replaceFirst("^(\\S+ )/+/", "$1/").getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> {
                try {
                    pipe(in, back.getOutputStream());
                } catch (IOException ignored) {
                    // the other side closed
                }
            });
            pipe(back.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // the client or the server closed
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    public void stop() {
        if (front != null) {
            try {
                front.close();
            } catch (IOException ignored) {
                // already closed
            }
            front = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** the in-memory data (tests may read or change it) */
    public StubData getData() {
        return data;
    }

    public Router getRouter() {
        return router;
    }

    private void handle(HttpExchange exchange) throws IOException {
        StubResponse response;
        try {
            byte[] bytes = readAll(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8);
            java.net.URI uri = exchange.getRequestURI();
            String rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
            String path = Router.normalise(rawPath);
            path = java.net.URLDecoder.decode(path, "UTF-8");
            StubRequest request = new StubRequest(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body, bytes, baseUrl);
            response = dispatch(request);
        } catch (Exception e) {
            response = StubResponse.text(500, "stub server error: " + e);
        }
        byte[] out = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private StubResponse dispatch(StubRequest request) throws Exception {
        if ("POST".equalsIgnoreCase(request.method) && router.isSoapService(request.path)
                && request.body.contains("Envelope")) {
            return soap(request);
        }
        Router.Handler handler = router.find(request.method, request.path);
        if (handler == null) {
            return StubResponse.notFound(request.method + " /" + request.path);
        }
        return handler.handle(request);
    }

    private StubResponse soap(StubRequest request) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(request.body.getBytes(StandardCharsets.UTF_8)));
        NodeList bodies = doc.getElementsByTagNameNS(SOAP_ENV, "Body");
        Element call = bodies.getLength() == 0 ? null : firstElement(bodies.item(0));
        if (call == null) {
            return fault("Client", "no SOAP Body");
        }
        String method = call.getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.put(n.getLocalName(), n.getTextContent());
            }
        }
        Router.SoapHandler handler = router.findSoap(request.path, method);
        if (handler == null) {
            return fault("Client", "unknown method " + method);
        }
        String result = handler.handle(request, params);
        String ns = router.soapNamespace(request.path, method);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + ns + "\">"
                + "<" + method + "Result>" + (result == null ? "" : result) + "</" + method + "Result>"
                + "</" + method + "Response></soap:Body></soap:Envelope>";
        return StubResponse.xml(xml);
    }

    private static StubResponse fault(String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:" + code + "</faultcode><faultstring>" + StubData.xmlEscape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        return new StubResponse(500, "text/xml; charset=utf-8", xml);
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
