/* Stand-in server for tests (not part of the app): the live classes' chat server (Openfire in a school),
 * a minimal XMPP server on a free localhost port speaking what the app's client (smack-core with the
 * smack-tcp stand-in) speaks: plain-text streams, in-band registration (jabber:iq:register; an existing
 * name answers conflict 409), SASL PLAIN against the registered accounts, resource binding, and
 * multi-user chat rooms "<room>@conference.<host>": a presence to "<room>@conference.<host>/<nick>"
 * joins (the room must be one of the open rooms, else the presence comes back as an error), the
 * joiner gets the others' presences, its own, and the room's history unless it asks for none
 * (<history maxstanzas='0'/>); a groupchat message of an occupant goes to every occupant (the sender
 * too) from "<room>@conference.<host>/<nick>", with its extensions; unavailable leaves. Rooms,
 * accounts and messages are kept in memory. One relay runs for each stand-in server (LiveRoutes). */
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XmppRelay {
    public static final String HOST = "127.0.0.1";
    private static final String MUC_DOMAIN = "conference." + HOST;

    private final ServerSocket socket;
    /** account name (lower case) to password */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** room name (lower case) to its occupants by nick */
    private final Map<String, Map<String, Session>> rooms = new ConcurrentHashMap<>();
    private final Map<String, List<String>> history = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;

    /** starts on a free port with the given open rooms */
    public XmppRelay(Iterable<String> openRooms) throws IOException {
        for (String room : openRooms) {
            openRoom(room);
        }
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "xmpp-relay");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void openRoom(String room) {
        rooms.putIfAbsent(room.toLowerCase(), new ConcurrentHashMap<String, Session>());
        history.putIfAbsent(room.toLowerCase(), new CopyOnWriteArrayList<String>());
    }

    /** the nicks in a room now */
    public Set<String> occupants(String room) {
        Map<String, Session> r = rooms.get(room.toLowerCase());
        return r == null ? Collections.<String>emptySet() : r.keySet();
    }

    /** the groupchat messages a room relayed, as sent on (XML) */
    public List<String> history(String room) {
        List<String> h = history.get(room.toLowerCase());
        return h == null ? Collections.<String>emptyList() : new ArrayList<>(h);
    }

    /** an account as if registered earlier */
    public void register(String user, String password) {
        accounts.put(user.toLowerCase(), password);
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                Session session = new Session(s);
                sessions.add(session);
                Thread t = new Thread(session::run, "xmpp-relay-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ------------------------------------------------------------------ one client connection

    private class Session {
        private final Socket socket;
        private final Writer out;
        private String user;
        private String jid;
        /** room to nick */
        private final Map<String, String> joined = new LinkedHashMap<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void run() {
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                StringBuilder stanza = new StringBuilder();
                int depth = 0;
                int c;
                while ((c = in.read()) >= 0) {
                    if (c != '<') {
                        if (depth > 1) {
                            stanza.append((char) c);
                        }
                        continue;
                    }
                    String tag = readTag(in);
                    if (tag.startsWith("<?") || tag.startsWith("<!")) {
                        continue;
                    }
                    if (tag.startsWith("<stream:stream")) {
                        depth = 1;
                        openStream();
                        continue;
                    }
                    if (tag.startsWith("</stream:stream")) {
                        break;
                    }
                    stanza.append(tag);
                    if (tag.startsWith("</")) {
                        depth--;
                    } else if (!tag.endsWith("/>")) {
                        depth++;
                    }
                    if (depth == 1) {
                        handle(stanza.toString());
                        stanza.setLength(0);
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                leaveAll();
                close();
            }
        }

        /** the rest of a tag after '<', quotes respected */
        private String readTag(Reader in) throws IOException {
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            int c;
            while ((c = in.read()) >= 0) {
                tag.append((char) c);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '"' || c == '\'') {
                    quote = (char) c;
                } else if (c == '>') {
                    break;
                }
            }
            return tag.toString();
        }

        private void openStream() throws IOException {
            StringBuilder features = new StringBuilder("<stream:features>");
            if (user == null) {
                features.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>")
                        .append("<register xmlns='http://jabber.org/features/iq-register'/>");
            } else {
                features.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>");
            }
            features.append("</stream:features>");
            send("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='"
                    + UUID.randomUUID().toString().substring(0, 8) + "' from='" + HOST + "' version='1.0'>" + features);
        }

        private void handle(String xml) throws Exception {
            Element e = parse(xml);
            switch (e.getTagName()) {
                case "auth":
                    auth(e);
                    break;
                case "iq":
                    iq(e);
                    break;
                case "presence":
                    presence(e);
                    break;
                case "message":
                    message(e);
                    break;
                default:
                    break;
            }
        }

        private void auth(Element e) throws IOException {
            String[] parts = new String(Base64.getDecoder().decode(e.getTextContent().trim()), StandardCharsets.UTF_8)
                    .split("\0", -1);
            String name = parts.length == 3 ? parts[1].toLowerCase() : "";
            if (parts.length == 3 && parts[2].equals(accounts.get(name))) {
                user = name;
                send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            }
        }

        private void iq(Element e) throws IOException {
            String id = e.getAttribute("id");
            Element query = firstChild(e);
            String ns = query == null ? "" : query.getAttribute("xmlns");
            // Only a registration set is handled: a jabber:iq:register get, which an XEP-0077
            // server answers with the registration fields, falls through to
            // feature-not-implemented in this stub.
            if ("jabber:iq:register".equals(ns) && "set".equals(e.getAttribute("type"))) {
                String name = childText(query, "username").toLowerCase();
                String password = childText(query, "password");
                if (name.isEmpty() || password.isEmpty()) {
                    send(error("iq", id, "modify", "400", "bad-request"));
                } else if (accounts.putIfAbsent(name, password) != null) {
                    send(error("iq", id, "cancel", "409", "conflict"));
                } else {
                    send("<iq type='result' id='" + id + "'/>");
                }
            } else if ("urn:ietf:params:xml:ns:xmpp-bind".equals(ns) && user != null) {
                String resource = childText(query, "resource");
                // A bind without a resource gets the fixed resource "Smack" in this stub, whereas
                // an RFC 6120 server generates a resource itself.
                jid = user + "@" + HOST + "/" + (resource.isEmpty() ? "Smack" : resource);
                send("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + escape(jid) + "</jid></bind></iq>");
            } else if ("urn:ietf:params:xml:ns:xmpp-session".equals(ns)) {
                send("<iq type='result' id='" + id + "'/>");
            } else if ("get".equals(e.getAttribute("type")) || "set".equals(e.getAttribute("type"))) {
                // Any other get or set, roster queries included, gets feature-not-implemented in
                // this stub, though an RFC 6121 server answers roster requests.
                send(error("iq", id, "cancel", "501", "feature-not-implemented"));
            }
        }

        private void presence(Element e) throws Exception {
            String to = e.getAttribute("to");
            int at = to.indexOf('@');
            int slash = to.indexOf('/');
            // A presence that is not addressed to a room occupant JID is dropped in this stub,
            // whereas an RFC 6121 server broadcasts it to the sender's subscribers.
            if (jid == null || at < 0 || slash < at || !to.substring(at + 1, slash).equalsIgnoreCase(MUC_DOMAIN)) {
                return;
            }
            String room = to.substring(0, at).toLowerCase();
            String nick = to.substring(slash + 1);
            String roomJid = room + "@" + MUC_DOMAIN;
            Map<String, Session> occupants = rooms.get(room);
            if ("unavailable".equals(e.getAttribute("type"))) {
                if (occupants != null && occupants.remove(nick, this)) {
                    joined.remove(room);
                    String gone = "<presence type='unavailable' from='" + escape(roomJid + "/" + nick) + "'/>";
                    send(gone);
                    for (Session s : occupants.values()) {
                        s.send(gone);
                    }
                }
                return;
            }
            // An unknown room answers item-not-found in this stub instead of being created on
            // first join, which XEP-0045 lets a service do.
            if (occupants == null) {
                send("<presence type='error' from='" + escape(to) + "'><error code='404' type='cancel'>"
                        + "<item-not-found xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></presence>");
                return;
            }
            Session other = occupants.get(nick);
            if (other != null && other != this) {
                send("<presence type='error' from='" + escape(to) + "'><error code='409' type='cancel'>"
                        + "<conflict xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></presence>");
                return;
            }
            for (Map.Entry<String, Session> o : occupants.entrySet()) {
                if (o.getValue() != this) {
                    send(occupantPresence(roomJid + "/" + o.getKey(), false));
                }
            }
            occupants.put(nick, this);
            joined.put(room, nick);
            String mine = occupantPresence(roomJid + "/" + nick, false);
            for (Session s : occupants.values()) {
                s.send(s == this ? occupantPresence(roomJid + "/" + nick, true) : mine);
            }
            // This stub looks only for a maxstanzas of zero, and ignores maxchars, seconds, since
            // and other maxstanzas values, which XEP-0045 honours. History is replayed without the
            // delay stamp that XEP-0045 requires on history messages, and no room subject message
            // follows it as XEP-0045 requires.
            if (!xml(e).contains("maxstanzas='0'") && !xml(e).contains("maxstanzas=\"0\"")) {
                for (String m : history.get(room)) {
                    send(m.replace("%TO%", escape(jid)));
                }
            }
        }

        private void message(Element e) throws Exception {
            String to = e.getAttribute("to");
            int at = to.indexOf('@');
            String room = at < 0 ? "" : to.substring(0, at).toLowerCase();
            Map<String, Session> occupants = rooms.get(room);
            String nick = joined.get(room);
            if (!"groupchat".equals(e.getAttribute("type")) || occupants == null || nick == null) {
                Element copy = e;
                copy.setAttribute("from", to);
                copy.setAttribute("to", jid == null ? "" : jid);
                copy.setAttribute("type", "error");
                send(xml(copy).replace("</message>", "<error code='406' type='modify'>"
                        + "<not-acceptable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></message>"));
                return;
            }
            e.setAttribute("from", room + "@" + MUC_DOMAIN + "/" + nick);
            e.setAttribute("to", "%TO%");
            String template = xml(e);
            history.get(room).add(template);
            for (Session s : occupants.values()) {
                s.send(template.replace("%TO%", escape(s.jid)));
            }
        }

        /**
         * Every occupant is shown with affiliation none and role participant, so no one in these
         * rooms is ever an owner or a moderator as in XEP-0045.
         */
        private String occupantPresence(String from, boolean self) {
            return "<presence from='" + escape(from) + "'><x xmlns='http://jabber.org/protocol/muc#user'>"
                    + "<item affiliation='none' role='participant'/>" + (self ? "<status code='110'/>" : "")
                    + "</x></presence>";
        }

        private void leaveAll() {
            for (Map.Entry<String, String> r : new ArrayList<>(joined.entrySet())) {
                Map<String, Session> occupants = rooms.get(r.getKey());
                if (occupants != null && occupants.remove(r.getValue(), this)) {
                    String gone = "<presence type='unavailable' from='"
                            + escape(r.getKey() + "@" + MUC_DOMAIN + "/" + r.getValue()) + "'/>";
                    for (Session s : occupants.values()) {
                        s.send(gone);
                    }
                }
            }
            joined.clear();
        }

        synchronized void send(String xml) {
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ XML

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(false);
        Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        return doc.getDocumentElement();
    }

    private static String xml(Node node) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(w));
        return w.toString();
    }

    private static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(((Element) n).getTagName())) {
                return n.getTextContent().trim();
            }
        }
        return "";
    }

    private static String error(String stanza, String id, String type, String code, String condition) {
        return "<" + stanza + " type='error' id='" + id + "'><error code='" + code + "' type='" + type + "'><"
                + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></" + stanza + ">";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;");
    }
}
