package tasks;

import com.ixberen.plus.FullScreenPlayerActivity;
import com.ixberen.plus.LoginActivity;
import com.ixberen.plus.MiniPlayerMovies;

/**
 * Runnable posted by three screens; the code picks the target and the step: 16 exits
 * FullScreenPlayerActivity (VPN seen), 17 runs LoginActivity's saved-session check, and any other
 * code focuses MiniPlayerMovies' overlay.
 */
public final class DeferredScreenTask implements Runnable {
    public final int code;
    public final Object target;

    public DeferredScreenTask(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 16:
                FullScreenPlayerActivity.runExitApp((FullScreenPlayerActivity) target);
                return;
            case 17:
                LoginActivity.runCheckCurrentUser((LoginActivity) target);
                return;
            default:
                MiniPlayerMovies.dispatchOverlayFocus((MiniPlayerMovies) target);
                return;
        }
    }
}
