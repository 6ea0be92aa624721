// Backend replacement: a small working server standing in for the app's own backend, which can't be had.
package com.belsaren.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP side: POST smartdoor/api/doBiz.do (the JSON body's txnType names the operation, {@link Biz}
 * answers it in the app's {code,msg,data} envelope) and the object store the app's uploads go to:
 * PUT stores an object, GET serves it back, path-style /<bucket>/<key> when the host is an address,
 * virtual-host style /<key> when the Host header is "<bucket>.…". Everything lives in memory.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final Biz mBiz;
    private final Map<String, StoredObject> mObjects = new HashMap<>();

    private record StoredObject(byte[] data, String type, String etag) {
    }

    private Backend(HttpServer server) throws IOException {
        mServer = server;
        mBiz = new Biz("http://127.0.0.1:" + port());
        // Pages and pictures the static resources point at (agreement, privacy, guide images…).
        JsonObject objects = JsonParser.parseString(mBiz.data("objects.json")).getAsJsonObject();
        objects.entrySet().forEach(e -> {
            String text = e.getValue().getAsString();
            byte[] data = text.startsWith("base64:") ? Base64.getDecoder().decode(text.substring(7))
                    : text.getBytes(StandardCharsets.UTF_8);
            store(e.getKey(), data, URLConnection.guessContentTypeFromName(e.getKey()));
        });
    }

    /** Starts the server on a loopback port (0 = a free one). */
    public static Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(server);
        server.createContext("/smartdoor/api/doBiz.do", backend::doBiz);
        server.createContext("/", backend::object);
        server.start();
        return backend;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The value for URLHelper.BASE_URL (system property smartdoor.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last verification code "sent" to the account, whatever its purpose. */
    public String lastCode(String userAcc) {
        return mBiz.lastCode(userAcc);
    }

    private void doBiz(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = mBiz.handle(request, exchange.getRequestHeaders().getFirst("token"));
        System.out.println("[backend] " + Biz.str(request, "txnType") + " -> " + answer.get("code").getAsString());
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void object(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        if (host.indexOf('.') > 0 && !host.matches("[\\d.]+")) {
            path = "/" + host.substring(0, host.indexOf('.')) + path;
        }
        StoredObject object = mObjects.get(path);
        if (exchange.getRequestMethod().equals("PUT")) {
            object = store(path, exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            System.out.println("[backend] stored " + path + " (" + object.data().length + " bytes)");
            exchange.getResponseHeaders().set("ETag", object.etag());
            exchange.sendResponseHeaders(200, -1);
        } else if (exchange.getRequestMethod().equals("GET") && object != null) {
            exchange.getResponseHeaders().set("ETag", object.etag());
            if (object.type() != null) {
                exchange.getResponseHeaders().set("Content-Type", object.type());
            }
            exchange.sendResponseHeaders(200, object.data().length);
            exchange.getResponseBody().write(object.data());
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private StoredObject store(String path, byte[] data, String type) {
        try {
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            StoredObject object = new StoredObject(data, type, "\"" + md5 + "\"");
            mObjects.put(path, object);
            return object;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts it on the loopback port args[0] (default 8080) and prints how to point the app at it. */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + backend.baseUrl());
        System.out.println("Point the app at it with -Dsmartdoor.baseUrl=" + backend.baseUrl()
                + " -Dsmartdoor.ossEndpoint=http://127.0.0.1:" + backend.port());
    }
}
