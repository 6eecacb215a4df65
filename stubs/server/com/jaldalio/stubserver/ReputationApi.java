/*
 * Stand-in for the remote servers: the scan SDK's reputation API (ReputationService) under
 * /reputation/, without tokens. recv_result_new.php takes the form fields what and data
 * ({"items":[{"type","features","path","pkg","sha1"}]}) and answers [{"res":"OK|<list>"}] per item.
 * Data: reputation/lists.txt, lines "<BLACK|SUSPICIOUS|WHITE> <certificate SHA-1 or package name>";
 * an item on no list gets "OK".
 */
package com.jaldalio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReputationApi extends StubServer.Api {
    ReputationApi() {
        super(null, null);
    }

    @Override
    boolean serve(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("recv_result_new.php")) return false;
        Map<String, String> form = new HashMap<>();
        for (String field : StubServer.body(exchange).split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        List<String[]> lists = StubServer.lines("reputation/lists.txt");
        JsonArray answers = new JsonArray();
        for (JsonElement element : JsonParser.parseString(form.get("data")).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            String res = "OK";
            for (String[] entry : lists) {
                if (entry[1].equalsIgnoreCase(text(item, "sha1")) || entry[1].equals(text(item, "pkg"))) {
                    res = "OK|" + entry[0];
                    break;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("res", res);
            answers.add(answer);
        }
        StubServer.send(exchange, 200, answers);
        return true;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
