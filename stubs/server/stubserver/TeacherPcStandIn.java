/* Stand-in for the teacher's PC of a listen-class classroom (not part of the app): a TCP server on
 * localhost speaking the classroom frames the app's TcpUtil reads and writes. A frame is a 28-byte
 * header (byte 0 = 0x04, bytes 1-4 "HEAD", bytes 12-15 the body length, least significant byte first)
 * followed by the GBK body. The app's bodies are "<ip>S|<operation>|..." (heartbeats "<ip>S|HeartBeat"
 * with a trailing 0 byte, the first frame "****CLIENTIPIS****,<ip>"); the teacher's are "T|PT_...|...".
 * On a client's first frame the stand-in answers "T|PT_GetStudentInfo|" (plus a group field when
 * group discussion is on), which marks the app's link ready; each heartbeat is answered with
 * "T|PT_HEARTBEAT|". A quiz answer ("PS_QuestionAnswer|...") is acknowledged per answered question
 * ("T|PT_QuestionAnswer|Received|<question number>"), as the quiz screens wait for. A test tells it
 * to send a frame with send(), and reads what the app answered
 * with received() / await(). start() picks a free port. The group PC of a discussion group has its own
 * FTP (Apache FtpServer on localhost, anonymous login: the group's code carries no account), started
 * by groupFtpPort(); the group's uploads land under groupFtpRoot(). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeacherPcStandIn {
    private static final Charset GBK = Charset.forName("GBK");

    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** the app's operations in arrival order ("PS_StudentInfo|..."), the "<ip>S|" prefix taken off */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile ServerSocket serverSocket;
    private volatile boolean groupDiscuss;
    private volatile int heartbeats;
    private FtpServer groupFtp;
    private File groupFtpRoot;
    private int groupFtpPort;

    /** Starts on a free localhost port and returns it. */
    public int start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread accept = new Thread(this::acceptLoop, "teacher-pc-accept");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** whether the handshake reply says the class is in group discussion (a third field) */
    public TeacherPcStandIn setGroupDiscuss(boolean on) {
        groupDiscuss = on;
        return this;
    }

    /** Starts the group PC's anonymous FTP (once) and returns its port. */
    public synchronized int groupFtpPort() throws IOException {
        if (groupFtp == null) {
            groupFtpRoot = Files.createTempDirectory("group-ftp").toFile();
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                groupFtpPort = free.getLocalPort();
            }
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress(host());
            listener.setPort(groupFtpPort);
            factory.addListener("default", listener.createListener());
            BaseUser anonymous = new BaseUser();
            anonymous.setName("anonymous");
            anonymous.setHomeDirectory(groupFtpRoot.getAbsolutePath());
            anonymous.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            try {
                factory.getUserManager().save(anonymous);
                groupFtp = factory.createServer();
                groupFtp.start();
            } catch (FtpException e) {
                throw new IOException(e);
            }
        }
        return groupFtpPort;
    }

    /** the folder of the group PC's FTP */
    public File groupFtpRoot() {
        return groupFtpRoot;
    }

    public void stop() {
        synchronized (this) {
            if (groupFtp != null) {
                groupFtp.stop();
                groupFtp = null;
            }
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            closeQuietly(s);
        }
        clients.clear();
    }

    /** Drops every app connection (the teacher's PC going away). */
    public void dropClients() {
        for (Socket s : clients) {
            closeQuietly(s);
        }
        clients.clear();
    }

    public int clientCount() {
        return clients.size();
    }

    public int heartbeats() {
        return heartbeats;
    }

    /** Sends a teacher frame ("T|PT_DataShow|1|...") to every connected app. */
    public void send(String body) throws IOException {
        byte[] frame = frame(body);
        for (Socket s : clients) {
            synchronized (s) {
                OutputStream out = s.getOutputStream();
                out.write(frame);
                out.flush();
            }
        }
    }

    public List<String> received() {
        return new ArrayList<>(received);
    }

    /**
     * Waits up to timeoutMs for an app operation starting with prefix (e.g. "PS_QuestionAnswer") and
     * returns it, or null.
     */
    public String await(String prefix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (String r : received) {
                if (r.startsWith(prefix)) {
                    return r;
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** a frame as the classroom writes it: 28-byte header, then the GBK body */
    public static byte[] frame(String body) {
        byte[] raw = body.getBytes(GBK);
        byte[] data = new byte[raw.length + 28];
        data[0] = 0x04;
        data[1] = 'H';
        data[2] = 'E';
        data[3] = 'A';
        data[4] = 'D';
        data[12] = (byte) raw.length;
        data[13] = (byte) (raw.length >> 8);
        data[14] = (byte) (raw.length >> 16);
        data[15] = (byte) (raw.length >> 24);
        System.arraycopy(raw, 0, data, 28, raw.length);
        return data;
    }

    private void acceptLoop() {
        ServerSocket ss = serverSocket;
        while (ss != null && !ss.isClosed()) {
            try {
                final Socket s = ss.accept();
                s.setTcpNoDelay(true);
                clients.add(s);
                Thread t = new Thread(() -> readLoop(s), "teacher-pc-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] header = new byte[28];
            while (!s.isClosed()) {
                in.readFully(header);
                int len = (header[12] & 0xFF) | (header[13] & 0xFF) << 8 | (header[14] & 0xFF) << 16
                        | (header[15] & 0xFF) << 24;
                if (len < 0 || len > 16 * 1024 * 1024) {
                    throw new IOException("bad frame length " + len);
                }
                byte[] body = new byte[len];
                in.readFully(body);
                onFrame(s, new String(body, GBK).trim());
            }
        } catch (IOException e) {
            // the app or the stand-in closed the link
        } finally {
            clients.remove(s);
            closeQuietly(s);
        }
    }

    private void onFrame(Socket s, String body) throws IOException {
        if (body.startsWith("****CLIENTIPIS****")) {
            reply(s, groupDiscuss ? "T|PT_GetStudentInfo|1" : "T|PT_GetStudentInfo|");
            return;
        }
        int mark = body.indexOf("S|");
        String op = mark >= 0 ? body.substring(mark + 2) : body;
        if ("HeartBeat".equals(op)) {
            heartbeats++;
            reply(s, "T|PT_HEARTBEAT|");
            return;
        }
        received.add(op);
        if (op.startsWith("PS_QuestionAnswer|")) {
            acknowledgeAnswer(s, op);
        }
    }

    /** The PC takes a quiz answer ("PS_QuestionAnswer|way|user ID|user name|[answered questions]") and
     *  acknowledges each answered question by its number ("T|PT_QuestionAnswer|Received|<Index>"); an
     *  answer it cannot read is acknowledged "ReceivedError". A quick answer ("{}") names no question. */
    private void acknowledgeAnswer(Socket s, String op) throws IOException {
        String[] fields = op.split("\\|", 5);
        JsonElement answered;
        try {
            answered = fields.length == 5 ? JsonParser.parseString(fields[4]) : null;
        } catch (JsonParseException e) {
            answered = null;
        }
        if (answered == null || !(answered.isJsonArray() || answered.isJsonObject())) {
            reply(s, "T|PT_QuestionAnswer|ReceivedError|0");
            return;
        }
        if (answered.isJsonArray()) {
            for (JsonElement q : answered.getAsJsonArray()) {
                if (q.isJsonObject() && q.getAsJsonObject().has("Index")) {
                    reply(s, "T|PT_QuestionAnswer|Received|" + q.getAsJsonObject().get("Index").getAsInt());
                }
            }
        }
    }

    private void reply(Socket s, String body) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(frame(body));
            out.flush();
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
