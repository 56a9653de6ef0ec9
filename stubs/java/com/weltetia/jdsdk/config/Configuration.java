// Stand-in for the host SDK's configuration: the portal host, read from the portal.host setting.
package com.weltetia.jdsdk.config;

public final class Configuration {

    /**
     * Used when neither the system property nor the environment variable is set: loopback only.
     */
    static final String DEFAULT_PORTAL_HOST = "127.0.0.1:8080";

    private Configuration() {
    }

    /**
     * The portal server as host:port: system property "portal.host", else environment variable
     * PORTAL_HOST, else 127.0.0.1:8080.
     */
    public static String getPortalHost() {
        String host = System.getProperty("portal.host");
        if (host == null || host.isEmpty()) {
            host = System.getenv("PORTAL_HOST");
        }
        return host == null || host.isEmpty() ? DEFAULT_PORTAL_HOST : host;
    }
}
