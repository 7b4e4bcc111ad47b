// Stand-in for Firebase Authentication: e-mail/password accounts from the "auth" section of the stubs settings.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Accounts are {"uid", "email", "password"} objects in settings.auth.accounts. The signed-in user
 * is kept in memory, one instance per settings file, so pointing the settings property at another
 * file starts signed out.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final String settingsPath;
    private FirebaseUser currentUser;

    private FirebaseAuth(String settingsPath) {
        this.settingsPath = settingsPath;
    }

    public static synchronized FirebaseAuth getInstance() {
        String path = StubSettings.path();
        if (instance == null || !instance.settingsPath.equals(path)) {
            instance = new FirebaseAuth(path);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        JsonObject account;
        try {
            account = findAccount("email", email);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        if (account == null) {
            return Tasks.forException(new Exception(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!password.equals(getString(account, "password"))) {
            return Tasks.forException(new Exception(
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = new FirebaseUser(getString(account, "uid"), getString(account, "email"), password);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }

    /** The account whose field (compared without case for "email") equals value, or null. */
    static JsonObject findAccount(String field, String value) throws IOException {
        JsonObject auth = StubSettings.load().getAsJsonObject("auth");
        if (auth == null || !auth.has("accounts")) {
            return null;
        }
        for (JsonElement element : auth.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            String found = getString(account, field);
            if (found != null && ("email".equals(field) ? found.equalsIgnoreCase(value) : found.equals(value))) {
                return account;
            }
        }
        return null;
    }

    static String getString(JsonObject account, String field) {
        JsonElement value = account.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
