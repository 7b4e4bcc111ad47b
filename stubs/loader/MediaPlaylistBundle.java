// Stand-in for ExoPlayer HLS DefaultHlsPlaylistTracker$MediaPlaylistBundle (package-private class).
package loader;

import android.net.Uri;

public final class MediaPlaylistBundle {
    public boolean loadPending;

    public void loadPlaylistImmediately(Uri uri) {}
}
