/*
 * Stand-in for the remote servers: the scan SDK's cloud API (CloudService) under /on/b2c/.
 * Data: cloud/verdicts.txt, lines "<md5> <verdict> <risk>" (verdict malware, suspicious or
 * normal); an MD5 not listed is "unknown", for which the SDK sends the APK's details to apk/save/.
 * What apk/save/ and apk/result/ receive is kept, with the time it came.
 */
package com.jaldalio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CloudApi extends StubServer.Api {
    static final String CLOUD_VERSION = "1.0.0";
    static final List<JsonObject> savedApks = Collections.synchronizedList(new ArrayList<>());
    static final List<JsonObject> results = Collections.synchronizedList(new ArrayList<>());

    CloudApi() {
        super("api/v1/token/", "auth_token");
    }

    @Override
    boolean serve(HttpExchange exchange, String path) throws IOException {
        switch (path) {
            case "api/v1/apk/check/":
                StubServer.send(exchange, 200, check(StubServer.json(exchange)));
                return true;
            case "api/v1/apk/save/":
                return store(exchange, savedApks);
            case "api/v1/apk/result/":
                return store(exchange, results);
            default:
                return false;
        }
    }

    private static JsonObject check(JsonObject request) throws IOException {
        List<String[]> verdicts = StubServer.lines("cloud/verdicts.txt");
        JsonArray apks = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("apks")) {
            JsonObject apk = element.getAsJsonObject().deepCopy();
            String md5 = apk.get("md5").getAsString();
            apk.addProperty("analyzed", "unknown");
            apk.addProperty("risk", 0);
            for (String[] verdict : verdicts) {
                if (verdict[0].equalsIgnoreCase(md5)) {
                    apk.addProperty("analyzed", verdict[1]);
                    apk.addProperty("risk", Integer.parseInt(verdict[2]));
                }
            }
            apks.add(apk);
        }
        JsonObject response = new JsonObject();
        response.addProperty("cloud_version", CLOUD_VERSION);
        response.add("apks", apks);
        return response;
    }

    private static boolean store(HttpExchange exchange, List<JsonObject> into) throws IOException {
        JsonObject received = StubServer.json(exchange);
        received.addProperty("received", System.currentTimeMillis());
        into.add(received);
        StubServer.send(exchange, 201, StubServer.detail("stored"));
        return true;
    }
}
