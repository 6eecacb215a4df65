package com.jaldalio.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The stand-in server for tests: one per test JVM on a free port, because the SDK builds its
 * Retrofits once, on the first address onvaccine.server gives.
 */
public final class TestServer {
    public static HttpServer server;
    private static int port;

    /**
     * Starts the server once and points onvaccine.server at it; its data is read from data.
     */
    public static HttpServer start(File data) throws IOException {
        System.setProperty(StubServer.DATA, data.getPath());
        if (server == null) {
            server = StubServer.start(0);
            port = server.getAddress().getPort();
            System.setProperty("onvaccine.server", "http://127.0.0.1:" + port);
        }
        return server;
    }

    public static void stop() {
        server.stop(0);
    }

    /**
     * Starts it again on the same port, after stop().
     */
    public static void restart() throws IOException {
        server = StubServer.start(port);
    }

    /**
     * The last request the cloud API stored from apk/save/ (or apk/result/ with results).
     */
    public static JsonObject lastStored(boolean results) {
        List<JsonObject> stored = results ? CloudApi.results : CloudApi.savedApks;
        return stored.get(stored.size() - 1);
    }
}
