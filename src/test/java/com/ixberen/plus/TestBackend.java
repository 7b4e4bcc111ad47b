package com.ixberen.plus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test support: serves stubs/content on 127.0.0.1:8765 (where the stub settings point), records
 * every request with its headers, lets a test replace a path's answer, and gives each test its own
 * copy of the stub settings.
 */
public final class TestBackend {
    public static final String BASE = "http://127.0.0.1:8765";
    public static final String KEY = "0123456789abcdef";
    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static final class Request {
        public final String path;
        public final Headers headers;

        Request(String path, Headers headers) {
            this.path = path;
            this.headers = headers;
        }
    }

    private static final class Answer {
        final int status;
        final byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private TestBackend() {}

    /** Starts the server once and clears what an earlier test replaced or recorded. */
    public static synchronized void start() throws IOException {
        answers.clear();
        requests.clear();
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(new Request(path, exchange.getRequestHeaders()));
            Answer answer = answers.get(path);
            if (answer == null) {
                Path file = Paths.get("stubs/content", path.substring(1));
                answer = Files.isRegularFile(file) ? new Answer(200, Files.readAllBytes(file)) : new Answer(404, null);
            }
            if (answer.body == null) {
                exchange.sendResponseHeaders(answer.status, -1);
            } else {
                exchange.sendResponseHeaders(answer.status, answer.body.length);
                exchange.getResponseBody().write(answer.body);
            }
            exchange.close();
        });
        server.start();
    }

    public static void put(String path, String body) {
        answers.put(path, new Answer(200, body.getBytes(StandardCharsets.UTF_8)));
    }

    public static void put(String path, byte[] body) {
        answers.put(path, new Answer(200, body));
    }

    /** The path answers with this status and no body. */
    public static void fail(String path, int status) {
        answers.put(path, new Answer(status, null));
    }

    /** The requests made so far for a path, oldest first. */
    public static List<Request> requestsFor(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) found.add(r);
        }
        return found;
    }

    /**
     * Writes a copy of stubs/firebase-settings.json whose account record has this expiry, device
     * limit and device count, and points the Firebase stand-ins at it.
     */
    public static Path settings(String expiry, int maxDevices, int devices) throws IOException {
        Gson gson = new Gson();
        JsonObject root = gson.fromJson(Files.readString(Paths.get("stubs/firebase-settings.json")), JsonObject.class);
        JsonObject user = root.getAsJsonObject("database").getAsJsonObject("usuarios").getAsJsonObject("sampleUid0001");
        user.addProperty("vencimiento", expiry);
        user.addProperty("maxDevices", maxDevices);
        JsonObject ids = new JsonObject();
        for (int i = 0; i < devices; i++) ids.addProperty("-device" + i, "other-device-" + i);
        user.add("deviceID", ids);
        Path file = Files.createTempFile("firebase-settings", ".json");
        Files.writeString(file, gson.toJson(root));
        System.setProperty("firebase.stubs.settings", file.toString());
        return file;
    }

    /** Settings with the sample account valid until 2099 and one device of three. */
    public static Path settings() throws IOException {
        return settings("31/12/2099 23:59:59", 3, 1);
    }

    /** One AES layer, as the feeds carry their protected values. */
    public static String enc(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background threads work while the main looper runs its due tasks, for about ms. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
