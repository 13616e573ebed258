package com.jalverix.platform.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.crypto.CryptoUtils2;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A local server at the app's address for the screen tests: it answers each path under
 * /appserver/ with the reply the test gave (404 for the others) and keeps the last request to
 * each path, decrypted with the key pair whose public half the app encrypts with.
 */
final class ScreenServer {
    final KeyPair keys;
    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, String> requests = new ConcurrentHashMap<>();

    ScreenServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // What the splash keeps from index/icon: the server's public key.
        AppConfig.CACHE_PATH = CryptoUtils.encode(keys.getPublic().getEncoded());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 15022), 0);
        server.createContext("/appserver/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/appserver/".length());
            String body = read(exchange.getRequestBody());
            requests.put(path, body.startsWith("{\"jsonData\":") ? decrypt(body) : body);
            String reply = replies.get(path);
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    void reply(String path, String json) {
        replies.put(path, json);
    }

    /** The last request to path (its decrypted parameters), or null. */
    String request(String path) {
        return requests.get(path);
    }

    void stop() {
        server.stop(0);
    }

    private String decrypt(String body) {
        String jsonData = body.replaceAll("^\\{\"jsonData\":\"(.*)\"}$", "$1").replace("\\u003d", "=");
        try {
            return CryptoUtils2.decryptByPrivateKey(jsonData, CryptoUtils.encode(keys.getPrivate().getEncoded()));
        } catch (Exception e) {
            return "undecryptable: " + e;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the main looper until done holds (the replies come back on it), for up to 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
