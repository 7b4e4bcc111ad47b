// Stand-in for Firebase Realtime Database: the JSON tree in the "database" section of the stubs settings.
package com.google.firebase.database;

import com.google.firebase.StubSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The tree is read from the settings file on every read and written back on every write. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    static synchronized JsonElement read(List<String> path) throws IOException {
        return find(StubSettings.load().get("database"), path);
    }

    /** Stores value (null removes the node) at path, creating the parents it needs. */
    static synchronized void write(List<String> path, Object value) throws IOException {
        JsonObject settings = StubSettings.load();
        List<String> keys = new ArrayList<>();
        keys.add("database");
        keys.addAll(path);
        JsonObject parent = settings;
        for (String key : keys.subList(0, keys.size() - 1)) {
            JsonElement child = parent.get(key);
            if (!(child instanceof JsonObject)) {
                child = new JsonObject();
                parent.add(key, child);
            }
            parent = (JsonObject) child;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null) {
            parent.remove(last);
        } else {
            parent.add(last, StubSettings.GSON.toJsonTree(value));
        }
        StubSettings.save(settings);
    }

    /** The node under element at path (array elements by index), or null. */
    static JsonElement find(JsonElement element, List<String> path) {
        for (String key : path) {
            if (element instanceof JsonObject) {
                element = ((JsonObject) element).get(key);
            } else if (element instanceof JsonArray && key.matches("\\d{1,9}")
                    && Integer.parseInt(key) < ((JsonArray) element).size()) {
                element = ((JsonArray) element).get(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        return element;
    }
}
