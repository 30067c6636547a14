/* Stand-in server for tests (not part of the app): the classroom's command server, where the app's ZmqSend
 * publishes (definition "start"/"stop" commands, "CR0000{...}"): a jeromq SUB socket bound on localhost and
 * subscribed to everything, every command kept in received(). The platform's one "ZmqSend" server entry is
 * also where the basic MQTT client connects (ZmqReceive.getMqttServer), so the entry names this server's front
 * port, which hands a connection opening with a ZMTP greeting (first byte 0xFF) to the command socket and any
 * other (an MQTT CONNECT) to the MQTT broker. Started by CommonRoutes.Services. */
package stubserver;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ZmqCommandServer {
    /** the front port (the "ZmqSend" entry) */
    public final int port;
    private final int commandPort;
    private final int brokerPort;
    private final ServerSocket front;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean running = true;

    ZmqCommandServer(int brokerPort) throws IOException, InterruptedException {
        this.brokerPort = brokerPort;
        final CountDownLatch bound = new CountDownLatch(1);
        final int[] commands = new int[1];
        // the socket lives on its own thread (jeromq sockets are not shared between threads)
        daemon("stub-zmq-commands", () -> {
            try (ZContext zmq = new ZContext()) {
                ZMQ.Socket socket = zmq.createSocket(SocketType.SUB);
                socket.subscribe(ZMQ.SUBSCRIPTION_ALL);
                socket.setReceiveTimeOut(200);
                commands[0] = socket.bindToRandomPort("tcp://" + CommonRoutes.HOST);
                bound.countDown();
                while (running) {
                    String command = socket.recvStr();
                    if (command != null) {
                        received.add(command);
                    }
                }
            }
        });
        bound.await();
        commandPort = commands[0];
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = front.getLocalPort();
        daemon("stub-zmqsend-front", () -> {
            while (running) {
                try {
                    final Socket client = front.accept();
                    daemon("stub-zmqsend-link", () -> link(client));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    /** every command received so far, in order */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    void stop() {
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
            // stopping at JVM exit
        }
    }

    /** joins the client to the server its first byte names */
    private void link(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), first == 0xFF ? commandPort : brokerPort)) {
                server.getOutputStream().write(first);
                daemon("stub-zmqsend-back", () -> pump(server, c));
                pump(c, server);
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void pump(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void daemon(String name, Runnable run) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }
}
