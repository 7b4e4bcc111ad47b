/*
 * Handles the one read of the user's database record after sign-in. A missing record, or a
 * vencimiento date that LoginActivity judges expired, shows a toast and signs the user out. Any
 * other record is passed to LoginActivity.dispatchUserSnapshot. A cancelled read only hides the
 * progress and shows the error.
 */
package listeners;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixberen.plus.LoginActivity;

/**
 * Reads usuarios/<uid> after sign-in: a missing record or an expired account ("vencimiento",
 * dd/MM/yyyy HH:mm:ss) signs out; otherwise the device limit is checked.
 */
public final class UserDetailsListener implements ValueEventListener {
    public final int kind;
    public final LoginActivity activity;
    public final String email;
    public final boolean handled;

    public UserDetailsListener(LoginActivity activity, String email, int kind, boolean handled) {
        this.kind = kind;
        this.activity = activity;
        this.email = email;
        this.handled = handled;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // No record under this user counts as an unknown account.
        if (!snapshot.exists()) {
            Toast.makeText(activity, "Usuario no encontrado.", Toast.LENGTH_LONG).show();
            LoginActivity.dispatchSignOut(activity);
            return;
        }
        String vencimiento = snapshot.child("vencimiento").getValue(String.class);
        // A record without vencimiento is never treated as expired. The date check itself is done
        // by LoginActivity.dispatchAccountExpired.
        if (vencimiento != null && LoginActivity.dispatchAccountExpired(activity, vencimiento)) {
            Toast.makeText(activity, "Tu cuenta ha vencido.", Toast.LENGTH_LONG).show();
            LoginActivity.dispatchSignOut(activity);
            return;
        }
        // The check continues in LoginActivity with the full snapshot.
        LoginActivity.dispatchUserSnapshot(activity, snapshot);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // The user is not signed out here. Only the progress is hidden and the database error is
        // shown.
        LoginActivity.hideProgress(activity);
        Toast.makeText(activity, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
