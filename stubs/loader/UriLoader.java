// Stand-in for ExoPlayer HLS DefaultHlsPlaylistTracker$MediaPlaylistBundle (package-private class).
package loader;

import android.net.Uri;

public final class UriLoader {
    public boolean pending;

    public void load(Uri uri) {}
}
