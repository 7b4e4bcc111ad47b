// Stand-in helper (not a Firebase class): reads and writes the settings file of the Firebase stand-ins.
package com.google.firebase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * One JSON file holds the accounts ("auth"), the Realtime Database tree ("database") and the
 * Remote Config values ("remoteConfig"). Its path is the system property
 * {@code firebase.stubs.settings}, by default {@code stubs/firebase-settings.json} relative to the
 * working directory. It is read on every use, so a test may change it between calls.
 */
public final class StubSettings {

    public static final String PROPERTY = "firebase.stubs.settings";
    public static final String DEFAULT_PATH = "stubs/firebase-settings.json";

    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private StubSettings() {
    }

    public static String path() {
        return System.getProperty(PROPERTY, DEFAULT_PATH);
    }

    public static synchronized JsonObject load() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(path()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Cannot read " + path() + ": " + e.getMessage(), e);
        }
    }

    public static synchronized void save(JsonObject settings) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path()), StandardCharsets.UTF_8)) {
            GSON.toJson(settings, out);
        }
    }
}
