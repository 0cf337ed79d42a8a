package com.ixroria.bravovex.proguard;

import java.io.IOException;
import java.net.URI;

import standin.ApiServer;

/**
 * The API stand-in for tests: one server at a time in the test JVM, on the port of the
 * proguard.baseUrl that Surefire sets and the app reads.
 */
public final class ApiStandIn {
    /**
     * Read once, when the class loads, from the system property; URI.create throws if the property
     * is missing.
     */
    private static final int PORT = URI.create(System.getProperty("proguard.baseUrl")).getPort();
    private static ApiServer server;

    private ApiStandIn() {
    }

    /** Starts it with a fresh copy of its data (and no sessions), in place of the one running. */
    public static void start() throws IOException {
        stop();
        server = new ApiServer(PORT, "stubs/standin/api-data.json").start();
    }

    /** The server is down until the next start. */
    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }
}
