package completion;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.ixberen.plus.LoginActivity;

/**
 * Completion of the forced token refresh of a saved session (LoginActivity): a failed refresh
 * means the password changed.
 */
public final class TokenRefreshListener implements OnCompleteListener {
    public final int kind;
    public final LoginActivity activity;
    public final FirebaseUser user;

    public TokenRefreshListener(LoginActivity activity, FirebaseUser user, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onComplete(Task task) {
        LoginActivity.dispatchTokenResult(activity, user, task);
    }
}
