/*
 * Stand-in for the remote servers: the app's own API (api.ApiService) under /onvaccine/, with a
 * token per username (api/v1/token/, {"token": ...}) that the other calls must carry.
 * Data: app/detections.txt and app/cures.txt, lines "<yyyy-MM-dd> <package>", one per detected or
 * cured app; detect/count/ and delete/count/ count them: total, and for the last complete day, week
 * (Sunday to Saturday), month and year before today. app/urls.txt, lines "<host or URL prefix>
 * <M|S|N> <category> <yyyy-MM-dd>": url/scan/ answers the first line whose host is the URL's host
 * (or a parent domain of it), or whose URL prefix (without scheme) starts the URL; else type U.
 */
package com.jaldalio.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.time.LocalDate;

class AppApi extends StubServer.Api {
    AppApi() {
        super("api/v1/token/", "token");
    }

    @Override
    boolean serve(HttpExchange exchange, String path) throws IOException {
        switch (path) {
            case "api/v1/detect/count/":
                StubServer.send(exchange, 200, count("app/detections.txt"));
                return true;
            case "api/v1/delete/count/":
                StubServer.send(exchange, 200, count("app/cures.txt"));
                return true;
            case "api/v1/url/scan/":
                StubServer.send(exchange, 200, scanUrl(StubServer.json(exchange).get("url").getAsString()));
                return true;
            default:
                return false;
        }
    }

    private static JsonObject count(String file) throws IOException {
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        LocalDate month = today.withDayOfMonth(1).minusMonths(1);
        int total = 0, year = 0, monthCount = 0, week = 0, day = 0;
        for (String[] line : StubServer.lines(file)) {
            LocalDate date = LocalDate.parse(line[0]);
            total++;
            if (date.getYear() == today.getYear() - 1) year++;
            if (date.getYear() == month.getYear() && date.getMonth() == month.getMonth()) monthCount++;
            if (!date.isBefore(sunday.minusWeeks(1)) && date.isBefore(sunday)) week++;
            if (date.equals(today.minusDays(1))) day++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("total", total);
        counts.addProperty("year", year);
        counts.addProperty("month", monthCount);
        counts.addProperty("week", week);
        counts.addProperty("day", day);
        return counts;
    }

    private static JsonObject scanUrl(String url) throws IOException {
        String bare = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        String host = String.valueOf(URI.create("http://" + bare).getHost()).toLowerCase();
        JsonObject result = new JsonObject();
        result.addProperty("type", "U");
        result.addProperty("category", "");
        result.addProperty("date", LocalDate.now().toString());
        for (String[] line : StubServer.lines("app/urls.txt")) {
            String entry = line[0].toLowerCase();
            if (entry.contains("/") ? bare.toLowerCase().startsWith(entry) : host.equals(entry) || host.endsWith("." + entry)) {
                result.addProperty("type", line[1]);
                result.addProperty("category", line[2]);
                result.addProperty("date", line[3]);
                break;
            }
        }
        return result;
    }
}
