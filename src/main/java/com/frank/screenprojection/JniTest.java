package com.frank.screenprojection;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP link that carries the encoded screen frames to the receiving PC. On the device this is a
 * native library; here the same three calls work over a plain Java socket.
 */
public class JniTest {

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static Socket socket;
    private static OutputStream out;

    /** Connects to ip:port; 0 on success, -1 on failure. An open link is closed first. */
    public static synchronized int inittcp(String ip, int port) {
        closeTcp();
        try {
            Socket s = new Socket();
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            socket = s;
            out = s.getOutputStream();
            return 0;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            closeTcp();
            return -1;
        }
    }

    /** Sends the first len bytes of data; the number sent, or -1 when there is no link or it broke. */
    public static synchronized int sendtcp(byte[] data, int len) {
        if (out == null || data == null) {
            return -1;
        }
        try {
            int n = Math.min(len, data.length);
            out.write(data, 0, n);
            out.flush();
            return n;
        } catch (IOException e) {
            e.printStackTrace();
            closeTcp();
            return -1;
        }
    }

    /** Closes the link, if one is open. */
    public static synchronized void closeTcp() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        out = null;
    }
}
