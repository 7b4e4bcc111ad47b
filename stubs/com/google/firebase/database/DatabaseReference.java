// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the stubs settings' tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {

    /** Push keys: increasing, so they sort in the order they were made. */
    private static final AtomicLong lastPushKey = new AtomicLong(System.currentTimeMillis() * 1000);

    final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    /** path may name several levels, separated by '/'. */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(childPath);
    }

    public DatabaseReference push() {
        return child("-" + Long.toString(lastPushKey.incrementAndGet(), 36));
    }

    public Task<Void> setValue(Object value) {
        try {
            FirebaseDatabase.write(path, value);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Reads the node now and delivers it once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            JsonElement value = FirebaseDatabase.read(path);
            DataSnapshot snapshot = new DataSnapshot(this, value);
            mainHandler.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("The database cannot be read: " + e.getMessage());
            mainHandler.post(() -> listener.onCancelled(error));
        }
    }
}
