// Stand-in for the host's configuration manager.
package com.tf.common.manager;

/**
 * Host configuration; the NOS server address comes from the system property nos.host.
 */
public class ConfigManager {

    /** The NOS server configuration. */
    public static class Server {
        /** The server's "host:port", from the system property nos.host (default 127.0.0.1). */
        public String getHost() {
            return System.getProperty("nos.host", "127.0.0.1");
        }
    }

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Server server = new Server();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Server getServer() {
        return server;
    }
}
