/* Stand-in for the smack-tcp library (org.igniterealtime.smack:smack-tcp, not served by the registry):
 * a plain-text XMPP client connection over a TCP socket on top of the served smack-core 4.0.7.
 * It opens the stream, reads stream features, logs in with SASL PLAIN, binds a resource through
 * smack-core, and hands every incoming message/presence/iq to smack-core's listeners and collectors.
 * No TLS and no compression. */
package org.jivesoftware.smack.tcp;

import android.util.Base64;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class XMPPTCPConnection extends XMPPConnection {

    private static final int CONNECT_TIMEOUT = 10000;

    private Socket socket;
    private volatile boolean connected = false;
    private volatile String connectionID;
    private volatile String user;
    private Thread readerThread;
    private volatile CountDownLatch featuresLatch;
    private volatile CountDownLatch saslLatch;
    private volatile boolean saslSuccess;

    public XMPPTCPConnection(ConnectionConfiguration config) {
        super(config);
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getConnectionID() {
        return connectionID;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Always false here. In the Smack library this reports whether the session was opened by an
     * anonymous login.
     */
    @Override
    public boolean isAnonymous() {
        return false;
    }

    /**
     * Always false because no TLS is negotiated here. The Smack library upgrades the stream with
     * STARTTLS when the configuration's security mode asks for it, and then reports true.
     */
    @Override
    public boolean isSecureConnection() {
        return false;
    }

    /**
     * Always false here. The Smack library can negotiate stream compression when the configuration
     * enables it, and reports that here.
     */
    @Override
    public boolean isUsingCompression() {
        return false;
    }

    @Override
    protected synchronized void sendPacketInternal(Packet packet) throws SmackException.NotConnectedException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        try {
            writeRaw(packet.toXML().toString());
        } catch (IOException e) {
            throw new SmackException.NotConnectedException();
        }
    }

    private synchronized void writeRaw(String xml) throws IOException {
        writer.write(xml);
        writer.flush();
    }

    @Override
    protected void connectInternal() throws SmackException, IOException, XMPPException {
        ConnectionConfiguration config = getConfiguration();
        socket = new Socket();
        // Only the first host address is tried here. The Smack library tries each resolved host
        // address in turn before failing.
        HostAddress address = config.getHostAddresses().get(0);
        socket.connect(new InetSocketAddress(address.getFQDN(), address.getPort()), CONNECT_TIMEOUT);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        connected = true;
        featuresLatch = new CountDownLatch(1);
        startReader();
        openStream();
        awaitFeatures();
        callConnectionConnectedListener();
    }

    private void openStream() throws IOException {
        writeRaw("<stream:stream to='" + getServiceName() + "' xmlns='jabber:client' "
                + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
    }

    private void awaitFeatures() throws SmackException.NoResponseException {
        try {
            if (!featuresLatch.await(getPacketReplyTimeout(), TimeUnit.MILLISECONDS)) {
                throw new SmackException.NoResponseException();
            }
        } catch (InterruptedException e) {
            throw new SmackException.NoResponseException();
        }
    }

    private void startReader() {
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    XmlPullParser parser = newParser();
                    while (connected) {
                        int event = parser.next();
                        if (event == XmlPullParser.START_TAG) {
                            String name = parser.getName();
                            if ("stream".equals(name)) {
                                connectionID = parser.getAttributeValue("", "id");
                            } else if ("features".equals(name)) {
                                parseFeatures(parser);
                                featuresLatch.countDown();
                            } else if ("message".equals(name)) {
                                processPacket(PacketParserUtils.parseMessage(parser));
                            } else if ("presence".equals(name)) {
                                processPacket(PacketParserUtils.parsePresence(parser));
                            } else if ("iq".equals(name)) {
                                processPacket(PacketParserUtils.parseIQ(parser, XMPPTCPConnection.this));
                            } else if ("success".equals(name)) {
                                saslSuccess = true;
                                featuresLatch = new CountDownLatch(1);
                                saslLatch.countDown();
                                // The server restarts the stream after a successful authentication.
                                parser = newParser();
                            } else if ("failure".equals(name)) {
                                saslSuccess = false;
                                saslLatch.countDown();
                            } else if ("error".equals(name) && parser.getDepth() == 2) {
                                // Here a stream error ends the reader as a plain IOException. The
                                // Smack library parses it into a StreamErrorException.
                                throw new IOException("stream error");
                            }
                        } else if (event == XmlPullParser.END_TAG && "stream".equals(parser.getName())) {
                            break;
                        } else if (event == XmlPullParser.END_DOCUMENT) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    if (connected) {
                        callConnectionClosedOnErrorListener(e);
                    }
                } finally {
                    connected = false;
                    if (saslLatch != null) {
                        saslLatch.countDown();
                    }
                }
            }
        }, "XMPPTCPConnection reader");
        readerThread.setDaemon(true);
        readerThread.start();
    }

    private XmlPullParser newParser() throws Exception {
        XmlPullParser parser = PacketParserUtils.newXmppParser();
        parser.setInput(reader);
        return parser;
    }

    private void parseFeatures(XmlPullParser parser) throws Exception {
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("mechanisms".equals(name)) {
                    getSASLAuthentication().setAvailableSASLMethods(PacketParserUtils.parseMechanisms(parser));
                } else if ("bind".equals(name)) {
                    serverRequiresBinding();
                } else if ("session".equals(name)) {
                    serverSupportsSession();
                } else if ("register".equals(name)) {
                    serverSupportsAccountCreation();
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    @Override
    public synchronized void login(String username, String password, String resource)
            throws XMPPException, SmackException, IOException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        if (authenticated) {
            throw new SmackException.AlreadyLoggedInException();
        }
        saslLatch = new CountDownLatch(1);
        saslSuccess = false;
        // SASL PLAIN is used whatever mechanisms the server listed in parseFeatures. The Smack
        // library picks a mechanism from those advertised, through SASLAuthentication.
        String auth = "\0" + username + "\0" + password;
        String encoded = Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        writeRaw("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + encoded + "</auth>");
        try {
            if (!saslLatch.await(getPacketReplyTimeout(), TimeUnit.MILLISECONDS)) {
                throw new SmackException.NoResponseException();
            }
        } catch (InterruptedException e) {
            throw new SmackException.NoResponseException();
        }
        if (!saslSuccess) {
            throw new XMPPException.XMPPErrorException("SASL authentication failed",
                    new org.jivesoftware.smack.packet.XMPPError(org.jivesoftware.smack.packet.XMPPError.Condition.not_authorized));
        }
        openStream();
        awaitFeatures();
        user = bindResourceAndEstablishSession(resource);
        authenticated = true;
        setLoginInfo(username, password, resource);
        if (getConfiguration().isSendPresence()) {
            sendPacket(new Presence(Presence.Type.available));
        }
        callConnectionAuthenticatedListener();
    }

    @Override
    public void loginAnonymously() throws XMPPException, SmackException, IOException {
        // Anonymous login always throws here. The Smack library performs it with SASL ANONYMOUS
        // when the server offers that mechanism.
        throw new SmackException("anonymous login is not supported");
    }

    @Override
    protected void shutdown() {
        if (connected) {
            try {
                writeRaw("</stream:stream>");
            } catch (IOException ignored) {
            }
        }
        connected = false;
        authenticated = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
