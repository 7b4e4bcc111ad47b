// Stand-in for ExoPlayer's DefaultDrmSessionManager$PreacquiredSessionReference (package-private class).
package drm;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class PreacquiredSession {
    public SessionManager manager;
    public boolean released;
    public DrmSession session;
    public DrmSessionEventListener.EventDispatcher eventDispatcher;
}
