// Stand-in for ExoPlayer's DefaultDrmSessionManager private fields and acquireSession.
package drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.Set;

public class SessionManager {
    public int prepareCallsCount;
    public Looper playbackLooper;
    public Set preacquiredSessions;

    public DrmSession acquireSession(Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher,
            Format format, boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
        return null;
    }
}
