/*
 * Stand-in for the remote servers: the scan SDK's pattern API (PatternService) under /pattern/.
 * Data: pattern/arowana.db, the pattern DB it serves; patterns/version/ answers that file's MD5
 * and last-modified time.
 */
package com.jaldalio.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PatternApi extends StubServer.Api {
    PatternApi() {
        super("tokens/", "key");
    }

    @Override
    boolean serve(HttpExchange exchange, String path) throws IOException {
        File db = StubServer.data("pattern/arowana.db");
        if (!db.exists()) return false;
        byte[] bytes = Files.readAllBytes(db.toPath());
        if (path.equals("patterns/download/")) {
            StubServer.send(exchange, 200, "application/octet-stream", bytes);
            return true;
        }
        if (!path.equals("patterns/version/")) return false;
        JsonObject version = new JsonObject();
        try {
            version.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        version.addProperty("updated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(db.lastModified())));
        StubServer.send(exchange, 200, version);
        return true;
    }
}
