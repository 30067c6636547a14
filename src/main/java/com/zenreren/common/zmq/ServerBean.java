/*
 * Holds a server's IP and port as strings, readable through getters only.
 */
package com.zenreren.common.zmq;

public class ServerBean {
    private String serverIP;
    private String serverPort;

    public String getServerIP() {
        return serverIP;
    }

    public String getServerPort() {
        return serverPort;
    }
}
