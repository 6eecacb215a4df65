/*
 * Stand-in for the remote servers: the scan SDK's vulnerable API (VulnerableService) under /vuln/.
 * Data: vuln/vulnerabilities.txt, lines "<id> <severity> <fixed in patch yyyyMMdd> <fixed in
 * kernel | *> <android versions, comma separated | *>". A vulnerability applies to a device whose
 * security patch is older than the fix, whose kernel is older than the fixed kernel and whose
 * Android version is listed (* matches any). updates/versions/check/ answers the newest fix.
 */
package com.jaldalio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;

class VulnerableApi extends StubServer.Api {
    VulnerableApi() {
        super("tokens/", "key");
    }

    @Override
    boolean serve(HttpExchange exchange, String path) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.equals("updates/versions/check/")) {
            String latest = "0";
            for (String[] v : StubServer.lines("vuln/vulnerabilities.txt")) {
                if (v[2].compareTo(latest) > 0) latest = v[2];
            }
            answer.addProperty("date", latest);
        } else if (path.equals("vulnerabilities/check/")) {
            JsonObject device = StubServer.json(exchange);
            long patch = Long.parseLong(device.get("update_version").getAsString());
            String kernel = device.get("kernel_version").getAsString();
            String android = device.get("android_version").getAsString();
            JsonArray found = new JsonArray();
            for (String[] v : StubServer.lines("vuln/vulnerabilities.txt")) {
                if (patch < Long.parseLong(v[2])
                        && (v[3].equals("*") || compare(kernel, v[3]) < 0)
                        && (v[4].equals("*") || Arrays.stream(v[4].split(",")).anyMatch(a -> compare(a, android) == 0))) {
                    JsonObject vulnerability = new JsonObject();
                    vulnerability.addProperty("id", v[0]);
                    vulnerability.addProperty("severity", v[1]);
                    found.add(vulnerability);
                }
            }
            answer.add("vulnerabilities", found);
        } else {
            return false;
        }
        StubServer.send(exchange, 200, answer);
        return true;
    }

    /**
     * Compares dotted versions part by part as numbers ("10" equals "10.0"; "4.9" is below "4.14").
     */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }
}
