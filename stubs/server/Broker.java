// Part of the API server stand-in: the old screens' chat MQTT broker. The served io.moquette broker,
// started once on a free loopback port beside the API server, in memory; messages/mqtt/host names it, and
// only the log-in it hands out connects.
package server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Properties;

public final class Broker {
    static final String USER = "belnevel-chat";
    static final String PASSWORD = java.util.UUID.randomUUID().toString();
    private static Broker instance;
    public final int port;

    private Broker() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("allow_anonymous", "false");
        new Server().startServer(new MemoryConfig(properties), Collections.emptyList(), null,
                (clientId, user, password) -> USER.equals(user) && password != null && PASSWORD.equals(new String(password)), null);
    }

    /** The broker of this run, started on first use. */
    public static synchronized Broker get() {
        if (instance == null) {
            try {
                instance = new Broker();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }
}
