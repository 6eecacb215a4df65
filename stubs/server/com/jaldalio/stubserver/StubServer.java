/*
 * Stand-in for the remote servers the app and its scan SDK call: one JDK HttpServer that serves
 * each API under the path prefix of its base URL (one handler per API), so one host serves all.
 * Data files are read on every request from the folder named by the system property
 * onvaccine.server.data (default stubs/server/data, relative to the working folder, i.e. the
 * project folder). Run: java com.jaldalio.stubserver.StubServer <port>, and start the app with
 * -Donvaccine.server=http://127.0.0.1:<port>.
 */
package com.jaldalio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    public static final String DATA = "onvaccine.server.data";

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server at http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    /**
     * Starts the server on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/on/b2c/", new CloudApi());
        server.createContext("/pattern/", new PatternApi());
        server.createContext("/vuln/", new VulnerableApi());
        server.createContext("/reputation/", new ReputationApi());
        server.createContext("/onvaccine/", new AppApi());
        server.start();
        return server;
    }

    static File data(String name) {
        return new File(System.getProperty(DATA, "stubs/server/data"), name);
    }

    /**
     * The lines of a data file split on blanks, less blank and '#' lines; none when it is missing.
     */
    static List<String[]> lines(String name) throws IOException {
        List<String[]> lines = new ArrayList<>();
        File file = data(name);
        if (!file.exists()) return lines;
        for (String line : Files.readAllLines(file.toPath())) {
            if (!line.isBlank() && !line.startsWith("#")) lines.add(line.trim().split("\\s+"));
        }
        return lines;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static JsonObject json(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(body(exchange)).getAsJsonObject();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject detail(String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("detail", message);
        return detail;
    }

    /**
     * One API below its path prefix. With a token path, it issues one token per username there
     * ({"username": ...} in, {tokenKey: token} out) and answers 401 to other calls unless they
     * carry "Authorization: Token <token>".
     */
    abstract static class Api implements HttpHandler {
        private final String tokenPath;
        private final String tokenKey;
        private final Map<String, String> tokens = new ConcurrentHashMap<>();//username -> token

        Api(String tokenPath, String tokenKey) {
            this.tokenPath = tokenPath;
            this.tokenKey = tokenKey;
        }

        /**
         * Answers a call to path (below the prefix); false when there is no such endpoint.
         */
        abstract boolean serve(HttpExchange exchange, String path) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try (exchange) {
                String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (path.equals(tokenPath)) {
                    JsonElement user = json(exchange).get("username");
                    if (user == null || user.isJsonNull()) {
                        send(exchange, 400, detail("username required"));
                        return;
                    }
                    JsonObject token = new JsonObject();
                    token.addProperty(tokenKey, tokens.computeIfAbsent(user.getAsString(), u -> UUID.randomUUID().toString().replace("-", "")));
                    send(exchange, 200, token);
                } else if (tokenPath != null && (auth == null || !auth.startsWith("Token ") || !tokens.containsValue(auth.substring(6)))) {
                    send(exchange, 401, detail("Invalid token."));
                } else if (!serve(exchange, path)) {
                    send(exchange, 404, detail("Not found."));
                }
            } catch (RuntimeException e) {
                send(exchange, 400, detail(String.valueOf(e.getMessage())));
            }
        }
    }
}
