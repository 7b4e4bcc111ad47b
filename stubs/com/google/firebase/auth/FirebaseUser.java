// Stand-in for Firebase Authentication's FirebaseUser: the signed-in account of the stubs settings.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.io.IOException;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String signInPassword;

    FirebaseUser(String uid, String email, String signInPassword) {
        this.uid = uid;
        this.email = email;
        this.signInPassword = signInPassword;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /**
     * With forceRefresh the account is checked again: the task fails once the account is gone
     * from the settings or its password is no longer the one the user signed in with.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh) {
            JsonObject account;
            try {
                account = FirebaseAuth.findAccount("uid", uid);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            if (account == null || !signInPassword.equals(FirebaseAuth.getString(account, "password"))) {
                return Tasks.forException(new Exception(
                        "The user's credential is no longer valid. The user must sign in again."));
            }
        }
        return Tasks.forResult(new GetTokenResult());
    }
}
