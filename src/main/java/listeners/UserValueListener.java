package listeners;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixberen.plus.EpisodeItemVertical;

/**
 * Account validation of the home screen on usuarios/<uid>: a missing record or an expired account
 * ("vencimiento") signs out and goes back to login; otherwise the expiry notice is shown when three
 * days or fewer are left, and the channel list is loaded.
 */
public final class UserValueListener implements ValueEventListener {
    public final int kind;
    public final EpisodeItemVertical activity;

    public UserValueListener(EpisodeItemVertical activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (!snapshot.exists()) {
            Toast.makeText(activity, "Usuario no encontrado.", Toast.LENGTH_LONG).show();
            EpisodeItemVertical.getAuth(activity).signOut();
            EpisodeItemVertical.goToLogin(activity);
            return;
        }
        String vencimiento = snapshot.child("vencimiento").getValue(String.class);
        if (vencimiento != null && EpisodeItemVertical.checkAccountExpired(activity, vencimiento)) {
            Toast.makeText(activity, "Tu cuenta ha vencido.", Toast.LENGTH_LONG).show();
            EpisodeItemVertical.getAuth(activity).signOut();
            EpisodeItemVertical.goToLogin(activity);
            return;
        }
        if (vencimiento != null) EpisodeItemVertical.notifyExpiry(activity, vencimiento);
        EpisodeItemVertical.reloadJsonData(activity);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Toast.makeText(activity, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
